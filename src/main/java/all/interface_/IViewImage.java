/*
 * Callback contract that passes an image URL, a title and a description to an implementer that
 * shows the image.
 */
package all.interface_;

public interface IViewImage 
{
	public void showImage(String URL,String title,String desc);
}
