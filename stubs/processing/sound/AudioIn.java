// Stands in for the Processing Sound library's AudioIn: captures the default microphone
// through javax.sound.sampled and keeps its most recent block of samples.
package processing.sound;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.TargetDataLine;
import processing.core.PApplet;

public class AudioIn {

	volatile short[] block = new short[0];

	public AudioIn(PApplet parent, int channel) {
	}

	public void start() {
		Thread reader = new Thread(() -> {
			try {
				TargetDataLine line = AudioSystem.getTargetDataLine(new AudioFormat(44100, 16, 1, true, false));
				line.open();
				line.start();
				byte[] bytes = new byte[2048];
				while (true) {
					int n = line.read(bytes, 0, bytes.length);
					short[] samples = new short[n / 2];
					for (int i = 0; i < samples.length; i++) {
						samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
					}
					block = samples;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		reader.setDaemon(true);
		reader.start();
	}
}
