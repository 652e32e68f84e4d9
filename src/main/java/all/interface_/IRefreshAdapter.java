/*
 * Callback contract that asks an implementer to refresh its adapter for a given int item.
 */
package all.interface_;

public interface IRefreshAdapter{
		public void refreshAdapter(int ITEM);
}
