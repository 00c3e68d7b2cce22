package cn.brinelin.msm.javascript;

import ui.AppEnvironment;
import ui.HttpModule;
import ui.JsArray;
import ui.ScriptFunction;

import bridge.ContactBridge;
import bridge.ContactNameBridge;

/**
 * Script-facing Contact. Scalar setters pass through String.valueOf, so a null argument is stored
 * as "null".
 */
public class JsContact extends ContactBridge {

	@Override
	public void jsConstructor() {
		super.jsConstructor();
	}

	@Override
	public String getClassName() {
		return "Contact";
	}

	public void jsSet_id(Object pId){
		super.setId(String.valueOf(pId));
	}
	
	public String jsGet_id(){
		return super.getId();
	}
	
	public void jsSet_displayName(Object pDisplayName) {
		super.setDisplayName(String.valueOf(pDisplayName));
	}
	
	public String jsGet_displayName() {
		return super.getDisplayName();
	}
	
	
	/**
	 * Only ContactNameBridge values are accepted here, unlike the Object-typed scalar setters.
	 */
	public void jsSet_name(ContactNameBridge pName) {
		super.setName(pName);
	}
	public ContactNameBridge jsGet_name() {
		return super.getName();
	}
	
	public void jsSet_nickName(Object pNickName) {
		super.setNickName(String.valueOf(pNickName));
	}
	
	public String jsGet_nickName() {
		return super.getNickName();
	}
	
	public void jsSet_phoneNumbers(JsArray pPhoneNumbers) {
		super.setPhoneNumbers(pPhoneNumbers);
	}

	public JsArray jsGet_phoneNumbers() {
		return super.getPhoneNumbers();
	}

	public void jsSet_emails(JsArray pEmails) {
		super.setEmails(pEmails);
	}

	public JsArray jsGet_emails() {
		return super.getEmails();
	}
	
	public void jsSet_addresses(JsArray pAddresses) {
		super.setAddresses(pAddresses);
	}

	public JsArray jsGet_addresses() {
		return super.getAddresses();
	}
	
    public void jsSet_ims(JsArray pIms) {
    	super.setIms(pIms);
    }

	public JsArray jsGet_ims() {
		return super.getIms();
	}
	
    public void jsSet_organizations(JsArray pOrganizations) {
    	super.setOrganizations(pOrganizations);
    }

	public JsArray jsGet_organizations() {
		return super.getOrganizations();
	}
	
	public void jsSet_birthday(String pBirthday) {
		super.setBirthday(pBirthday);
	}
	
	public String jsGet_birthday() {
		return super.getBirthday();
	}
	
	public void jsSet_note(Object pNote) {
		super.setNote(String.valueOf(pNote));
	}
	
	public String jsGet_note() {
		return super.getNote();
	}
	
	public JsArray jsGet_photos() {
		return super.getPhotos();
	}

	public void jsSet_photos(JsArray photos) {
		super.setPhotos(photos);
	}
	
	public JsArray jsGet_categories() {
		return super.getCategories();
	}
	
	public void jsSet_categories(JsArray pCategories) {
		super.setCategories(pCategories);
	}

	public JsArray jsGet_urls() {
		return super.getUrls();
	}

	public void jsSet_urls(JsArray pUrls) {
		super.setUrls(pUrls);
	}

    /**
     * Returns the same contact object so script calls can be chained. No result from the save is
     * returned.
     */
    public static Object jsFunction_save(AppEnvironment appEnv,HttpModule thisP,Object[] params,ScriptFunction func) {
    	ContactBridge.save(appEnv,thisP,params); 
    	return thisP;
    }

    /**
     * Like save, this returns the receiver rather than any outcome.
     */
    public static Object jsFunction_remove(AppEnvironment appEnv,HttpModule thisP,Object[] params,ScriptFunction func) {
    	ContactBridge.remove(appEnv,thisP,params); 
    	return thisP;
    }

    /**
     * Returns the copy from ContactBridge.copy, not thisP.
     */
    public static Object jsFunction_clone(AppEnvironment appEnv,HttpModule thisP,Object[] params,ScriptFunction func) {
    	return ContactBridge.copy(appEnv,thisP,params); 
    }

}
