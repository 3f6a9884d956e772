/*
 * Carries a registration result code and message together with a chef's token and profile: name,
 * gender, birthday, level, description, picture, mobile, last login and creation times. Fields are
 * private behind getters and setters, and every date is a plain string stored as given. The
 * twelve-argument constructor sets all fields in one call, while the no-arg constructor leaves
 * result at 0 and every string null for filling through setters.
 */
package com.telvavia.cookapp.entity;

//注册实体
public class RegisterInfo {

	/**
	 * An int that defaults to 0 when unset, which cannot be told apart from an explicitly stored
	 * 0.
	 */
	private int result;
	private String message;
	/**
	 * Named chefToken, while MainInfo holds the matching slot under the name token, so converting
	 * between the two must map this field explicitly.
	 */
	private String chefToken;
	private String chefName;
	private String chefGender;
	private String chefBirthDay;
	private String chefLevel;
	private String chefDesc;
	private String chefPic;
	private String chefMobile;
	private String lastLoginTime;
	private String createTime;
	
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
	public String getChefToken() {
		return chefToken;
	}
	public void setChefToken(String chefToken) {
		this.chefToken = chefToken;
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
	 * Parameter order is result, message, chefToken, then the profile fields ending in
	 * lastLoginTime and createTime; swapping two string arguments compiles without error since
	 * they share a type.
	 */
	public RegisterInfo(int result, String message, String chefToken,
			String chefName, String chefGender, String chefBirthDay,
			String chefLevel, String chefDesc, String chefPic,
			String chefMobile, String lastLoginTime, String createTime) {
		super();
		this.result = result;
		this.message = message;
		this.chefToken = chefToken;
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
	public RegisterInfo() {
		super();
	}
	@Override
	public String toString() {
		// Lists all twelve fields in declaration order, with unset strings printed as null.
		return "RegisterInfo [result=" + result + ", message=" + message
				+ ", chefToken=" + chefToken + ", chefName=" + chefName
				+ ", chefGender=" + chefGender + ", chefBirthDay="
				+ chefBirthDay + ", chefLevel=" + chefLevel + ", chefDesc="
				+ chefDesc + ", chefPic=" + chefPic + ", chefMobile="
				+ chefMobile + ", lastLoginTime=" + lastLoginTime
				+ ", createTime=" + createTime + "]";
	}
	
}
