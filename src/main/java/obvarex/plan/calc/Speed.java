package obvarex.plan.calc;

import java.io.Serializable;

/**
 * This modal file return speed value and speed rate 
 *
 */
public class Speed implements Serializable
{
	String  Speed_Value;
	/**
	 * A boxed Double stays null until set, so unboxing an unset rate throws NullPointerException.
	 */
	Double  Speed_Rate;
	
	
	/**
	 * return speed value
	 * @return
	 */
	public String getSpeed_Value() {
		return Speed_Value;
	}
	
	/**
	 * Stored speed value 
	 * @param speed_Value
	 */
	public void setSpeed_Value(String speed_Value) {
		Speed_Value = speed_Value;
	}
	
	/**
	 * return  speed rate
	 * @return
	 */
	public Double getSpeed_Rate() {
		return Speed_Rate;
	}
	
	/**
	 * Stored Rate speed Value
	 * @param speed_Rate
	 */
	public void setSpeed_Rate(Double speed_Rate) {
		Speed_Rate = speed_Rate;
	}
	
	
}
