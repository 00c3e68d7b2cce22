package cn.brinelin.msm.application;

/**
 * One row of the contact table (ContactDAO): a person with department, e-mail and up to two
 * mobile and two office numbers, used to name an incoming caller.
 */
public class ContactInfo {

	/**
	 * id, departmentId and emailString have getters only; of the fields, only those from
	 * departmentName on can be set through this class.
	 */
	private int id;
	private int departmentId;
	private String emailString;
	private String departmentName;
	private String name;
	/**
	 * phone and phone1 are the two mobile numbers, officePhone and officePhone1 the two office
	 * numbers; any left unset is null.
	 */
	private String phone;
	private String phone1;
	private String officePhone;
	private String officePhone1;

	@Override
	public String toString() {
		// Lists every field; string concatenation prints unset ones as "null".
		return "ContactInfo [id=" + id + ", departmentId=" + departmentId + ", emailString=" + emailString
				+ ", departmentName=" + departmentName + ", name=" + name + ", phone=" + phone
				+ ", phone1=" + phone1 + ", officePhone=" + officePhone + ", officePhone1=" + officePhone1 + "]";
	}

	public int getId() {
		return id;
	}

	public int getDepartmentId() {
		return departmentId;
	}

	public String getEmailString() {
		return emailString;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public String getOfficePhone1() {
		return officePhone1;
	}

	public void setOfficePhone1(String officePhone1) {
		this.officePhone1 = officePhone1;
	}
}
