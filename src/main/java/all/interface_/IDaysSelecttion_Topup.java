/*
 * Callback contract that delivers a selected days value, as a string, to whoever implements it.
 */
package all.interface_;

public interface IDaysSelecttion_Topup 
{
	public void Days_Selected(String Days);
	
}
