/*
 * Loads an image from a file name, waits on a MediaTracker until it has loaded, and draws it
 * centred over a background fill into an offscreen buffer that paint then copies to the screen.
 * Every size method reports the image's own dimensions, so layouts size the panel to the image, or
 * to zero by zero when there is none. The panel also works as a card container: add puts each
 * keyed component in the panel and registers it with its UtilCardLayout, and show switches cards
 * through that layout. clear drops the image, buffer and tracker, and the next setImage builds a
 * new tracker in init.
 */
package OMCF.ui.widget;

import OMCF.OMCFConstants;
import OMCF.util.Debug;
import OMCF.util.UtilCardLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

public class ImagePanel
	extends JPanel
	implements IContainer
{

	//Attributes
	private Debug m_Debug = new Debug("ImagePanel", 3);
	/**
	 * m_image is the loaded source; m_bimage is the offscreen copy rendered from it at the image's
	 * size.
	 */
	private Image m_image = null;
	private Image m_bimage = null;
	private MediaTracker m_tracker = new MediaTracker(this);
	private String m_panelName = null;
	private Graphics m_g = null;
	private Color bgColor = Color.black;
	private String m_imageFile;
	private UtilCardLayout m_utilCardLayout;

	private int m_imageWidth;
	private int m_imageHeight;

//Contructors
	public ImagePanel()
	{
		m_utilCardLayout = new UtilCardLayout(this, "ImagePanel");
		setLayout(m_utilCardLayout);
	}

	/**
	 * The image is loaded before the card layout is created, so init and the first rendering run
	 * while m_utilCardLayout is still null.
	 */
	public ImagePanel(String imageFile)
	{
		setImage(imageFile);
		m_utilCardLayout = new UtilCardLayout(this, "ImagePanel");
		setLayout(m_utilCardLayout);
	}

	public String getImageFileName()
		{ return m_imageFile; }

	public synchronized static ImagePanel getImagePanel()
		{ return new ImagePanel(); }

	/**
	 * Both add overloads put the component in the panel and register the same key pair with the
	 * card layout, which show later uses to pick the card.
	 */
	public Component add(String key, Component comp)
	{
		super.add(key, comp);
		m_utilCardLayout.addHashOnly(key, comp);

		return comp;
	}

	public Component add(Component comp, String key)
	{
		super.add(comp, key);
		m_utilCardLayout.addHashOnly(comp, key);

		return comp;
	}


	public void show(String key)
	{
		m_utilCardLayout.show(key);
	}

	public void setLayout(UtilCardLayout l)
	{
		super.setLayout(l);
		m_utilCardLayout = l;
	}

	public void setName(String name)
	{
		super.setName(name);
		m_panelName = name;
		m_utilCardLayout.setName(name);
	}

	public void setImage(String imageFile)
	{
		m_imageFile = imageFile;
		m_image = UIImageIcon.getImage(imageFile);

		if (m_image == null)
		{
			return;
		}

		init(m_image);
	}

	/**
	 * Overrides the component width with the image width, so bounds set by a layout are not what
	 * this returns; 0 when there is no image.
	 */
	public int getWidth()
	{
		if (m_image == null) return 0;
		else return m_image.getWidth(null);
	}

	public int getHeight()
	{
		if (m_image == null) return 0;
		else return m_image.getHeight(null);
	}

	public Dimension getSize()
		{ return new Dimension(getWidth(), getHeight()); }

	public Dimension getPreferredSize()
		{ return getSize(); }

	public Dimension getMinimumSize()
		{ return getSize(); }

	public Dimension getMaximumSize()
		{ return getSize(); }

	private void init(Image im)
	{
		if (m_Debug.debugLevel > 2) m_Debug.println("init()");

		// clear() drops the tracker, so a later image gets a new one.
		if (m_tracker == null) m_tracker = new MediaTracker(this);
		// Blocks until the image under ID 0 has finished loading or failed; an interrupt or load
		// errors are only logged, not thrown.
		m_tracker.addImage(im, 0);

		try { m_tracker.waitForID(0); }
		catch (InterruptedException e)
			{ m_Debug.println("init(): Interrupted Exception caught(): " + e); }
		if (m_tracker.isErrorAny())
		{
			m_Debug.println("init(): Errors in MediaTracker.");
			Object[] list = m_tracker.getErrorsAny();
			for(int i = 0; i < list.length; i++)
				m_Debug.println("init(): error " + i + ": " + list[i]);
		}

		m_imageWidth = m_image.getWidth(this);
		m_imageHeight = m_image.getHeight(this);
		// A width or height of -1 means the size is still unknown, so init stops before building a
		// buffer.
		if (m_imageWidth == -1 || m_imageHeight == -1) return;
		setPreferredSize(new Dimension(m_imageWidth, m_imageHeight));

		// A new image gets a buffer of its own size.
		m_bimage = null;
		resizeImage();
	}

	public void clear()
	{
		m_image = null;
		m_bimage = null;
		m_tracker = null;
	}

	public void setBackground(Color c)
		{ this.bgColor = c; super.setBackground(c); }

	/**
	 * Re-renders the image into the buffer on every call and returns true only when that drawing
	 * happened; it returns false for no image, an OutOfMemoryError while allocating, or no
	 * graphics context.
	 */
	public boolean resizeImage()
	{
		if (m_image == null)
			return false;

		// The buffer is made only while it is null; clear and a new image reset it.
		if (m_bimage == null)
		{
			try {
				m_bimage = OMCFConstants.createImage(
					m_imageWidth, m_imageHeight);
			}
			catch (OutOfMemoryError e) {
				m_Debug.println("resizeImage():******** " +
					"OutOfMemoryException: " + e);
				return false;
			}
		}

		if (m_bimage != null)
			m_g = m_bimage.getGraphics();
		else
		{
			if (m_Debug.debugLevel > 4)
				m_Debug.println("resizeImage(" + m_imageFile
					+ "): image is null()");
		}

		if (m_g == null)
		{
			if (m_Debug.debugLevel > 4)
				m_Debug.println("resizeImage(" + m_imageFile
					+ "): m_g is null()");
			return false;
		}

		paintf(m_g);

		return true;
	}

	/**
	 * The centring offset is (panel - image) / 2; since getPreferredSize reports the image size, a
	 * 200 by 100 image gives (200 - 200) / 2 = 0 and fills the buffer exactly.
	 */
	private void paintf(Graphics g)
	{
		Dimension d = getPreferredSize();

		int cw = d.width;
		int ch = d.height;

		g.setColor(bgColor);
		g.fillRect(0, 0, d.width, d.height);

		if (m_image != null)
		{
			int width = m_image.getWidth(this);
			int height = m_image.getHeight(this);
			g.drawImage(m_image, (cw - width)/2, (ch - height)/2, this);
		}
	}

	/**
	 * Same drawing as paintf but into the caller's Graphics2D, sized by getSize, which here is
	 * also the image size.
	 */
	public void transferImage(Graphics2D g)
	{
		Dimension d = getSize();

		int cw = d.width;
		int ch = d.height;

		g.setColor(bgColor);
		g.fillRect(0, 0, d.width, d.height);

		if (m_image != null)
		{
			int width = m_image.getWidth(this);
			int height = m_image.getHeight(this);
			g.drawImage(m_image, (cw - width)/2, (ch - height)/2, this);
		}
	}

	public void paint(Graphics g)
	{
		if (m_Debug.debugLevel > 4)
			m_Debug.println("paint(" + m_imageFile + ") [" + m_panelName + "]");

		// Children and background are painted first, then the buffer is drawn over them at the
		// origin.
		super.paint(g);

		resizeImage();

		if (m_bimage == null)
		{
			if (m_Debug.debugLevel > 4)
				m_Debug.println("paint(" + m_imageFile + "): bimage is NULL!");
			return;
		}

		g.drawImage(m_bimage, 0, 0, this);
	}

	public void update(Graphics g)
	{
		resizeImage();
		paint(g);
	}

	/**
	 * Demo that shows the panel in a scroll pane inside a titled frame; the frame is handed to
	 * OMCFConstants before the image is loaded.
	 */
	public static void main(String[] args)
	{
		Dimension d = new Dimension(500, 300);
		JFrame f = new JFrame("Test"); 
		JPanel p = new JPanel();
		p.setBorder(new TitledBorder("Images"));
		p.setLayout(new BorderLayout());

		OMCFConstants.setContext(f);

		ImagePanel ip;

		ip = new ImagePanel("file:/D:/tmp/error.jpg");
		p.add("Center", new JScrollPane(ip));

		f.getContentPane().setLayout(new BorderLayout());
		f.getContentPane().add("Center", p);
		f.setSize(d);

		f.validate();
		f.setVisible(true);
	}
} // ImagePanel class
