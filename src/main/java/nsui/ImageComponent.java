package nsui;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JComponent;

/**
 * Paints an image at its own size. The image is loaded before the size is read, so a scroll pane
 * around this component knows how large it is.
 */
class ImageComponent extends JComponent {
	private Image image;

	public ImageComponent(Image image) {
		this.image = image;
		MediaTracker tracker = new MediaTracker(this);
		tracker.addImage(image, 0);
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {
		}
		setPreferredSize(new Dimension(Math.max(image.getWidth(this), 0), Math.max(
				image.getHeight(this), 0)));
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.drawImage(image, 0, 0, this);
	}
}
