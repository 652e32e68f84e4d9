/*
 * Callback contract that hands an Activity to its implementer, from an asynchronous task.
 */
package all.interface_;

import android.app.Activity;

public interface IGetMessgeFromAsync {
	public void getMessage(Activity obj);

}
