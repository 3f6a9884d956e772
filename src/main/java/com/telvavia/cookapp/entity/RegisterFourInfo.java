/*
 * Bundles the three copy strings idCopies, healthCopies and chefCopies, with accessors and a
 * toString that lists all three.
 */
package com.telvavia.cookapp.entity;

public class RegisterFourInfo {

	public String idCopies;
	public String healthCopies;
	public String chefCopies;

	public String getIdCopies() {
		return idCopies;
	}
	public void setIdCopies(String idCopies) {
		this.idCopies = idCopies;
	}
	public String getHealthCopies() {
		return healthCopies;
	}
	public void setHealthCopies(String healthCopies) {
		this.healthCopies = healthCopies;
	}
	public String getChefCopies() {
		return chefCopies;
	}
	public void setChefCopies(String chefCopies) {
		this.chefCopies = chefCopies;
	}

	/**
	 * Because this is the only declared constructor, Java supplies no no-arg one, so every
	 * instance is created with all three values passed, possibly as null.
	 */
	public RegisterFourInfo(String idCopies, String healthCopies,
			String chefCopies) {
		super();
		this.idCopies = idCopies;
		this.healthCopies = healthCopies;
		this.chefCopies = chefCopies;
	}
	@Override
	public String toString() {
		return "RegisterFourInfo [idCopies=" + idCopies + ", healthCopies="
				+ healthCopies + ", chefCopies=" + chefCopies + "]";
	}


}
