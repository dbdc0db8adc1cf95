package com.example.demo_new_xiangmu.Beans;

/**
 * A margin plan of the default sort order: the same record as PeiZiLieBiao_NianLiLv, whose
 * period is stored as peiiod; getPeriod reads it.
 */
public class PeiZiLieBiao_MoRen extends PeiZiLieBiao_NianLiLv {
	/**
	 * Has no field of its own. It returns the inherited peiiod value.
	 */
	public String getPeriod() {
		return getPeiiod();
	}
}
