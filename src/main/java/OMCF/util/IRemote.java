package OMCF.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * RMI console interface: reports version and host, shows or hides the console and accepts
 * messages; each call can throw RemoteException.
 */
public interface IRemote extends Remote
{
    public String getVersion() throws RemoteException;

    public boolean isVisible() throws RemoteException;
    public void setVisible(boolean b) throws RemoteException;

    public void postMessage(String message) throws RemoteException;

    public String getHost() throws RemoteException;
}
