/*
 * Holds a fixed number of object slots and copies the non-null ones, in index order, into a new
 * Vector.
 */
package OMCF.data;

import java.util.Vector;

public class ObjectArray
{
  private Object[] m_objectArray = null;
  private int      m_count       = 0;

  public ObjectArray(int count)
  {
    m_count       = count;
    m_objectArray = new Object[count];
  }

  public int getCount()
  {
    return m_count;
  }

  public void setAt(int index, Object value)
  {
    m_objectArray[index] = value;
  }

  public Object getAt(int index)
  {
    return m_objectArray[index];
  }

  public Vector getVector()
  {
    Vector retVal = new Vector();

    // Slots holding a, null and b give a Vector of a and b, so its size can be smaller than the
    // count.
    for (int i=0;i<m_count;i++)
    {
      if (m_objectArray[i] != null)
      {
        retVal.add(m_objectArray[i]);
      }
    }

    return retVal;
  }
}
