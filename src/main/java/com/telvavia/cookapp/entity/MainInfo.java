/*
 * Gathers a chef's profile (name, gender, birthday, level, description, picture, mobile, login and
 * creation times) together with a token, a result code, a message and three copy fields. All
 * fields are private and accessed through getters and setters. Dates are kept as strings with no
 * parsing or checking. The twelve-argument constructor covers everything except the three copy
 * fields, which stay null until their setters are called.
 */
package com.telvavia.cookapp.entity;

public class MainInfo {
	private String healthCopies;//健康证复印件
	private String idCopies;//身份证复印件
	private String chefCopies;//厨师证复印件
	/**
	 * Defaults to 0, and message to null, when the no-arg constructor is used.
	 */
	private int result;
	private String message;
	/**
	 * Named token, whereas RegisterInfo, which has the same other profile fields, names its
	 * counterpart chefToken; code copying one into the other has to pair these names itself.
	 */
	private String token;
	private String chefName;
	private String chefGender;
	private String chefBirthDay;
	private String chefLevel;
	private String chefDesc;
	private String chefPic;
	private String chefMobile;
	/**
	 * Kept as a string, so any format the caller supplies is stored unchanged.
	 */
	private String lastLoginTime;
	private String createTime;
	
	public String getHealthCopies() {
		return healthCopies;
	}
	public void setHealthCopies(String healthCopies) {
		this.healthCopies = healthCopies;
	}
	public String getIdCopies() {
		return idCopies;
	}
	public void setIdCopies(String idCopies) {
		this.idCopies = idCopies;
	}
	public String getChefCopies() {
		return chefCopies;
	}
	public void setChefCopies(String chefCopies) {
		this.chefCopies = chefCopies;
	}
	public int getResult() {
		return result;
	}
	public void setResult(int result) {
		this.result = result;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getToken() {
		return token;
	}
	public void setToken(String token) {
		this.token = token;
	}
	public String getChefName() {
		return chefName;
	}
	public void setChefName(String chefName) {
		this.chefName = chefName;
	}
	public String getChefGender() {
		return chefGender;
	}
	public void setChefGender(String chefGender) {
		this.chefGender = chefGender;
	}
	public String getChefBirthDay() {
		return chefBirthDay;
	}
	public void setChefBirthDay(String chefBirthDay) {
		this.chefBirthDay = chefBirthDay;
	}
	public String getChefLevel() {
		return chefLevel;
	}
	public void setChefLevel(String chefLevel) {
		this.chefLevel = chefLevel;
	}
	public String getChefDesc() {
		return chefDesc;
	}
	public void setChefDesc(String chefDesc) {
		this.chefDesc = chefDesc;
	}
	public String getChefPic() {
		return chefPic;
	}
	public void setChefPic(String chefPic) {
		this.chefPic = chefPic;
	}
	public String getChefMobile() {
		return chefMobile;
	}
	public void setChefMobile(String chefMobile) {
		this.chefMobile = chefMobile;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Arguments are assigned in the order given, from result to createTime; healthCopies, idCopies
	 * and chefCopies are not parameters and remain null.
	 */
	public MainInfo(int result, String message, String token, String chefName,
			String chefGender, String chefBirthDay, String chefLevel,
			String chefDesc, String chefPic, String chefMobile,
			String lastLoginTime, String createTime) {
		super();
		this.result = result;
		this.message = message;
		this.token = token;
		this.chefName = chefName;
		this.chefGender = chefGender;
		this.chefBirthDay = chefBirthDay;
		this.chefLevel = chefLevel;
		this.chefDesc = chefDesc;
		this.chefPic = chefPic;
		this.chefMobile = chefMobile;
		this.lastLoginTime = lastLoginTime;
		this.createTime = createTime;
	}
	public MainInfo() {
		super();
	}
	@Override
	public String toString() {
		// Prints result through createTime; the three copy fields do not appear, so a logged
		// instance shows nothing about them.
		return "MainInfo [result=" + result + ", message=" + message
				+ ", token=" + token + ", chefName=" + chefName
				+ ", chefGender=" + chefGender + ", chefBirthDay="
				+ chefBirthDay + ", chefLevel=" + chefLevel + ", chefDesc="
				+ chefDesc + ", chefPic=" + chefPic + ", chefMobile="
				+ chefMobile + ", lastLoginTime=" + lastLoginTime
				+ ", createTime=" + createTime + "]";
	}
	
}
