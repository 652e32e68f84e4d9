package obvarex.plan.calc;

import java.io.Serializable;

/**
 * This file is modal class for take Speed After and rate
 *
 */
public class Speed_After_Vol implements Serializable 
{
	String  Speed_AV_Value;
	/**
	 * The rate stays null until set, and unboxing it then throws NullPointerException.
	 */
	Double  Speed_AV_Rate;
	public String getSpeed_AV_Value() {
		return Speed_AV_Value;
	}
	public void setSpeed_AV_Value(String speed_AV_Value) {
		Speed_AV_Value = speed_AV_Value;
	}
	public Double getSpeed_AV_Rate() {
		return Speed_AV_Rate;
	}
	public void setSpeed_AV_Rate(Double speed_AV_Rate) {
		Speed_AV_Rate = speed_AV_Rate;
	}
	
	
	
	
	
}
