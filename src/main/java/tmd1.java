/*
 * Draws a set of word images as yellow-on-black shapes that jitter around the window and react to
 * microphone loudness. setup loads each image once and builds a 0/1 mask for each, marking which
 * pixels count as letter. Every draw frame repaints each image from its mask in the current
 * highlight colour or black, and flips those colours for a short stretch of each frame cycle.
 * Mouse height picks between the whole phrase near the centre and four separate fragments
 * scattered over a wider area.
 */
import processing.core.PApplet;
import processing.core.PImage;
import processing.sound.Amplitude;
import processing.sound.AudioIn;

public class tmd1 extends PApplet {

AudioIn som;
Amplitude amp;

PImage fonte, inq, ui, eta, cao;
int i = 0;
int count = 0;
/**
 * Fixed draw width of each image; h is the height shared by all five.
 */
float x, y, x1, y1, x2, y2, x3, y3, x4, y4, w, h, w1, w2, w3, w4;

/**
 * Highlight colour, reset every frame from the microphone level in draw.
 */
int amarelo = color(227, 224, 53);
/**
 * One mask per image, indexed like that image's pixels array: 1 marks a letter pixel, 0 marks
 * background.
 */
int[] letras,letras1,letras2,letras3,letras4;

public void setup() {
	imageMode(CENTER);
	frameRate(20);

	//som setup
	som = new AudioIn(this, 0);
	som.start();
	amp = new Amplitude(this);
	amp.input(som);

	//loaders
	fonte = loadImage("inquietacao.png");
	inq = loadImage("inq.png");
	ui = loadImage("ui.png");
	eta = loadImage("eta.png");
	cao = loadImage("cao.png");

	fonte.loadPixels();
	inq.loadPixels();
	ui.loadPixels();
	eta.loadPixels();
	cao.loadPixels();

	letras = new int[fonte.pixels.length]; // array auxiliar que registra posições não pretas
	letras1 = new int[inq.pixels.length];
	letras2 = new int[ui.pixels.length];
	letras3 = new int[eta.pixels.length];
	letras4 = new int[cao.pixels.length];


	// A pixel is marked 1 when its packed colour value compares greater than color(5). The images
	// are never modified before this point, so the masks describe the loaded files.
	for (int i = 0; i < fonte.pixels.length; i++) {
		if (color(fonte.pixels[i]) > color(5)) {
			letras[i] = 1;
		} else {
			letras[i] = 0;
		}
	}

	for (int i = 0; i < inq.pixels.length; i++) {
		if (color(inq.pixels[i]) > color(5)) {
			letras1[i] = 1;
		} else {
			letras1[i] = 0;
		}
	}

	for (int i = 0; i < ui.pixels.length; i++) {
		if (color(ui.pixels[i]) > color(5)) {
			letras2[i] = 1;
		} else {
			letras2[i] = 0;
		}
	}

	for (int i = 0; i < eta.pixels.length; i++) {
		if (color(eta.pixels[i]) > color(5)) {
			letras3[i] = 1;
		} else {
			letras3[i] = 0;
		}
	}

	for (int i = 0; i < cao.pixels.length; i++) {
		if (color(cao.pixels[i]) > color(5)) {
			letras4[i] = 1;
		} else {
			letras4[i] = 0;
		}
	}

	w = 197;
	h = 45.5f;
	w1 = 72.6f;
	w2 = 31.3f;
	w3 = 44.5f;
	w4 = 49;

}

public void draw() {
	float nivel = amp.analyze();
	// At mouseY 0 with width 360, maxdistX is 180 - 9.075 = 170.925, which keeps the fragments
	// near the centre. At mouseY equal to height it is 36.3, so they spread over 36.3 to 323.7.
	float maxdistX = map(mouseY, 0, height, width/2 - w1/8, w1/2);
	float maxdistY = map(mouseY, 0, height, height/2 - h/8, h/2);

	count++;

	background(0);

	// atribuição de pixels
	for (int i = 0; i < fonte.pixels.length; i++) {
		if (letras[i] == 1) {
			fonte.pixels[i] = color(amarelo);
		} else {
			fonte.pixels[i] = color(0);
		}
	}

	for (int i = 0; i < inq.pixels.length; i++) {
		if (letras1[i] == 1) {
			inq.pixels[i] = color(amarelo);
		} else {
			inq.pixels[i] = color(0);
		}
	}

	for (int i = 0; i < ui.pixels.length; i++) {
		if (letras2[i] == 1) {
			ui.pixels[i] = color(amarelo);
		} else {
			ui.pixels[i] = color(0);
		}
	}

	for (int i = 0; i < eta.pixels.length; i++) {
		if (letras3[i] == 1) {
			eta.pixels[i] = color(amarelo);
		} else {
			eta.pixels[i] = color(0);
		}
	}

	for (int i = 0; i < cao.pixels.length; i++) {
		if (letras4[i] == 1) {
			cao.pixels[i] = color(amarelo);
		} else {
			cao.pixels[i] = color(0);
		}
	}

	// count is incremented before this test, so frames 106 to 109 are inverted. At 109 count
	// resets to 0, which gives 4 inverted frames out of every 109.
	if (count > 105 && count < 110) {

		background(amarelo);

		for (int i = 0; i < fonte.pixels.length; i++) {
			if (letras[i] == 1) {
				fonte.pixels[i] = color(0);
			} else {
				fonte.pixels[i] = color(amarelo);
			}
		}

		for (int i = 0; i < inq.pixels.length; i++) {
			if (letras1[i] == 1) {
				inq.pixels[i] = color(0);
			} else {
				inq.pixels[i] = color(amarelo);
			}
		}

		for (int i = 0; i < ui.pixels.length; i++) {
			if (letras2[i] == 1) {
				ui.pixels[i] = color(0);
			} else {
				ui.pixels[i] = color(amarelo);
			}
		}

		for (int i = 0; i < eta.pixels.length; i++) {
			if (letras3[i] == 1) {
				eta.pixels[i] = color(0);
			} else {
				eta.pixels[i] = color(amarelo);
			}
		}

		for (int i = 0; i < cao.pixels.length; i++) {
			if (letras4[i] == 1) {
				cao.pixels[i] = color(0);
			} else {
				cao.pixels[i] = color(amarelo);
			}
		}

		if (count == 109) {
			count = 0;
		}
	}

	// reação à amplitude do som
	if (nivel > 0.1f) {
		float red = map(nivel, 0, 1, 227, 255);
		amarelo = color(red, 0, 0);
	} else {
		amarelo = color(227, 224, 53);
	}

	// Without this, image() would not draw the edited pixel arrays.
	fonte.updatePixels();
	inq.updatePixels();
	ui.updatePixels();
	eta.updatePixels();
	cao.updatePixels();

	// The full phrase jitters within ±w/10 (about 19.7 px) of the centre.
	x = random(width/2 - w/10, width/2+w/10);
	y = random(height/2 - h/10, height/2+h/10);

	x1 = random(maxdistX, width - maxdistX);
	y1 = random(maxdistY, height - maxdistY);
	x2 = random(maxdistX, width - maxdistX);
	y2 = random(maxdistY, height - maxdistY);
	x3 = random(maxdistX, width - maxdistX);
	y3 = random(maxdistY, height - maxdistY);
	x4 = random(maxdistX, width - maxdistX);
	y4 = random(maxdistY, height - maxdistY);

	// The top 120 pixels of mouse height show the whole phrase, and anything lower shows the four
	// fragments.
	if (mouseY < 120) {
		image(fonte, x, y, w, h);

	} else {
		image(inq, x1, y1, w1, h);
		image(ui, x2, y2, w2, h);
		image(eta, x3, y3, w3, h);
		image(cao, x4, y4, w4, h);
	}

}

public void settings() {
	size(360, 640);
}

static public void main(String[] passedArgs) {
	// These options are passed ahead of any command-line arguments.
	String[] appletArgs = new String[] { "--full-screen", "--bgcolor=#666666", "--stop-color=#cccccc", "tmd1" };
	if (passedArgs != null) {
	PApplet.main(concat(appletArgs, passedArgs));
	} else {
	PApplet.main(appletArgs);
	}
}
}
