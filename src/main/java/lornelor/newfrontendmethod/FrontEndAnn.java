/*
 * Holds a single int value, set at construction and read or replaced through a getter and setter.
 */
package lornelor.newfrontendmethod;

public class FrontEndAnn
{
	private int frontend;

	public FrontEndAnn (int x)
	  {
		frontend = x;
	  }
	public int getFrontEnd()
	  {
	    return frontend;
	  }

	public void setFrontEnd (int x)
	  {
	    this.frontend = x;
	  }
}
