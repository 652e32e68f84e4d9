/*
 * Callback contract with one no-argument display method, called on an implementer to show an
 * error.
 */
package all.interface_;

public interface IError
{
	public void display();
}
