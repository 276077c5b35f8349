/*
 * Tests the Images viewer's ruler and mouse-wheel zoom on a 200×100 image, sending events straight
 * to the component without showing a window.
 */
package cyveTro;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import valleTor.Interface;
import valleTor.OutilsTest;

public class ImagesTest {

	@Rule
	public TemporaryFolder dossier = new TemporaryFolder();

	private Images images() throws Exception {
		File f = OutilsTest.image(dossier.getRoot(), "photo.png", 200, 100, 0xff8800);
		return new Images(f.getPath(), 1, " px", true, true, false, new Interface());
	}

	private void souris(Images im, int type, int x, int y){
		im.dispatchEvent(new MouseEvent(im, type, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
	}

	@Test
	public void laRegleMesureEnPixelsDeLImage() throws Exception {
		Images im = images();
		// At zoom 2, a screen drag from (0,0) to (60,80) covers 100 screen pixels, which is 50
		// image pixels.
		im.zoom = 2;
		souris(im, MouseEvent.MOUSE_PRESSED, 0, 0);
		souris(im, MouseEvent.MOUSE_DRAGGED, 60, 80);
		souris(im, MouseEvent.MOUSE_RELEASED, 60, 80);
		assertEquals(50, im.reglet.getLongueur(), 1e-9);
	}

	@Test
	public void laMoletteZoomeDUnDixiemeJusquADixPourCent() throws Exception {
		Images im = images();
		// A wheel rotation of -1 zooms in by a tenth: 1 becomes 1.1.
		im.dispatchEvent(new MouseWheelEvent(im, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
		assertEquals(1.1, im.zoom, 1e-9);
		// A rotation of 20 would go below the floor, so zoom stops at 0.1 and the preferred width
		// is 200 × 0.1 = 20.
		im.dispatchEvent(new MouseWheelEvent(im, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 20));
		assertEquals(0.1, im.zoom, 1e-9);
		assertEquals(20, im.getPreferredSize().width);
	}
}
