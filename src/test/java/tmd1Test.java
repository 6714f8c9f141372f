import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.SourceDataLine;
import org.junit.BeforeClass;
import org.junit.Test;
import processing.core.PApplet;
import processing.core.PImage;

// Runs the real sketch (with the microphone on PulseAudio's default source) and steps it a frame at a time.
public class tmd1Test {

	static tmd1 sketch = new tmd1();

	@BeforeClass
	public static void start() throws Exception {
		PApplet.runSketch(new String[] { "tmd1" }, sketch);
		while (sketch.frameCount < 1) {
			Thread.sleep(10);
		}
		sketch.noLoop();
		frame(0); // takes in any pending mouse event
	}

	// Draws one frame with the pointer at mouseY and returns the bounds of what is not black on the canvas.
	static int[] frame(int mouseY) throws Exception {
		sketch.mouseY = mouseY;
		int n = sketch.frameCount;
		sketch.redraw();
		while (sketch.frameCount == n) {
			Thread.sleep(5);
		}
		sketch.loadPixels();
		int[] box = { sketch.width, sketch.height, -1, -1 };
		for (int i = 0; i < sketch.pixels.length; i++) {
			if (sketch.pixels[i] != sketch.color(0)) {
				int x = i % sketch.width, y = i / sketch.width;
				box[0] = Math.min(box[0], x);
				box[1] = Math.min(box[1], y);
				box[2] = Math.max(box[2], x);
				box[3] = Math.max(box[3], y);
			}
		}
		return box;
	}

	@Test
	public void masksMarkThePicturesBrightPixels() {
		String[] names = { "inquietacao", "inq", "ui", "eta", "cao" };
		int[][] masks = { sketch.letras, sketch.letras1, sketch.letras2, sketch.letras3, sketch.letras4 };
		for (int k = 0; k < names.length; k++) {
			PImage picture = sketch.loadImage(names[k] + ".png");
			picture.loadPixels();
			assertEquals(picture.pixels.length, masks[k].length);
			int ones = 0;
			for (int i = 0; i < masks[k].length; i++) {
				assertEquals((picture.pixels[i] & 0xffffff) > 0x050505 ? 1 : 0, masks[k][i]);
				ones += masks[k][i];
			}
			assertTrue(ones > 0 && ones < masks[k].length);
		}
	}

	@Test
	public void pointerNearTheTopDrawsTheWholeWordAndLowerScattersThePieces() throws Exception {
		sketch.count = 0;
		int[] box = frame(119);
		float dx = sketch.width / 2f - sketch.w * 0.6f - 1, dy = sketch.height / 2f - sketch.h * 0.6f - 1;
		assertTrue(box[0] >= dx && box[2] <= sketch.width - dx && box[2] - box[0] > sketch.w / 2);
		assertTrue(box[1] >= dy && box[3] <= sketch.height - dy);
		int top = sketch.height, bottom = 0;
		for (int k = 0; k < 5; k++) {
			box = frame(sketch.height);
			top = Math.min(top, box[1]);
			bottom = Math.max(bottom, box[3]);
		}
		assertTrue(bottom - top > 5 * sketch.h);
	}

	@Test
	public void flashesInvertedOnFrames106To109() throws Exception {
		int letter = 0, blank = 0;
		while (sketch.letras[letter] == 0) {
			letter++;
		}
		while (sketch.letras[blank] == 1) {
			blank++;
		}
		sketch.count = 104;
		for (int k = 105; k <= 110; k++) {
			frame(0);
			boolean flash = k > 105 && k < 110;
			int ink = flash ? sketch.color(0) : sketch.amarelo, paper = flash ? sketch.amarelo : sketch.color(0);
			assertEquals(k % 109, sketch.count);
			assertEquals(paper, sketch.get(0, 0));
			assertEquals(ink, sketch.fonte.pixels[letter]);
			assertEquals(paper, sketch.fonte.pixels[blank]);
		}
	}

	@Test
	public void aSoundAboveLevel01TurnsTheLettersRed() throws Exception {
		int red = amareloWhilePlaying(0.2);
		assertTrue(sketch.red(red) > 227 && sketch.green(red) == 0 && sketch.blue(red) == 0);
		assertEquals(sketch.color(227, 224, 53), amareloWhilePlaying(0.12));
	}

	// Plays a tone of the given amplitude (its level is that over the square root of 2) into PulseAudio, where
	// the sketch hears it, and from its second second on draws frames until the letters change or 5 s pass.
	static int amareloWhilePlaying(double amplitude) throws Exception {
		SourceDataLine line = AudioSystem.getSourceDataLine(new AudioFormat(44100, 16, 1, true, false));
		line.open();
		line.start();
		byte[] tone = new byte[8820];
		for (int i = 0; i < tone.length / 2; i++) {
			short s = (short) (amplitude * 32767 * Math.sin(i / 10.0));
			tone[2 * i] = (byte) s;
			tone[2 * i + 1] = (byte) (s >> 8);
		}
		new Thread(() -> {
			while (line.isOpen()) {
				line.write(tone, 0, tone.length);
			}
		}).start();
		Thread.sleep(1000);
		long end = System.currentTimeMillis() + 5000;
		do {
			frame(0);
		} while (System.currentTimeMillis() < end && sketch.amarelo == sketch.color(227, 224, 53));
		line.close();
		return sketch.amarelo;
	}
}
