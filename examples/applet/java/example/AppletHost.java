package example;

import OMCF.ui.MainApplet;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;

/**
 * A short host for OMCF.ui.MainApplet, doing what a browser's applet plug-in did: it
 * creates the applet, hands it this AppletStub (code base: the working directory;
 * parameters: the name=value arguments), puts it in a frame and calls init() and
 * start(); closing the frame calls stop() and destroy().
 */
public class AppletHost implements AppletStub
{
    private MainApplet m_applet;
    private URL m_codeBase;
    private Map m_parameters = new HashMap();
    private boolean m_active = false;

    public AppletHost(MainApplet applet, String[] parameters) throws MalformedURLException
    {
        m_applet = applet;
        m_codeBase = new File(".").getAbsoluteFile().getParentFile().toURI().toURL();
        for (int i = 0; i < parameters.length; i++) {
            int equals = parameters[i].indexOf('=');
            if (equals > 0)
                m_parameters.put(parameters[i].substring(0, equals), parameters[i].substring(equals + 1));
        }
        applet.setStub(this);
    }

    /** Puts the applet in a frame, runs init() and start(), then shows the frame. */
    public JFrame show(String title)
    {
        final JFrame frame = new JFrame(title);
        frame.getContentPane().add(m_applet);
        frame.setSize(1024, 700);
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                m_active = false;
                m_applet.stop();
                m_applet.destroy();
            }
        });
        m_applet.init();
        m_active = true;
        m_applet.start();
        frame.setVisible(true);
        return frame;
    }

    public boolean isActive()
    {
        return m_active;
    }

    public URL getDocumentBase()
    {
        return m_codeBase;
    }

    public URL getCodeBase()
    {
        return m_codeBase;
    }

    public String getParameter(String name)
    {
        return (String) m_parameters.get(name);
    }

    public AppletContext getAppletContext()
    {
        return null;
    }

    public void appletResize(int width, int height)
    {
        m_applet.setSize(width, height);
    }

    public static void main(String[] args) throws Exception
    {
        JFrame frame = new AppletHost(new MainApplet(), args).show("OMCF Console (applet)");
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosed(WindowEvent e) {
                System.exit(0);
            }
        });
    }
}
