// Stands in for the Processing Sound library's Amplitude: the root mean square of the
// input's most recent block of samples, from 0 to 1.
package processing.sound;

import processing.core.PApplet;

public class Amplitude {

	AudioIn in;

	public Amplitude(PApplet parent) {
	}

	public void input(AudioIn in) {
		this.in = in;
	}

	public float analyze() {
		short[] samples = in.block;
		double sum = 0;
		for (short s : samples) {
			sum += (double) s * s;
		}
		return samples.length == 0 ? 0 : (float) (Math.sqrt(sum / samples.length) / 32768);
	}
}
