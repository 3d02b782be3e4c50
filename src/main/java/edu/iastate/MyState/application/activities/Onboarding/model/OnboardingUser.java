/*
 * Holds one user's onboarding profile. Seven string fields (type, email, major, college,
 * lastEnrolled, classification, facultyDept) carry Gson @SerializedName/@Expose annotations that
 * give their JSON keys. The remaining fields (roleName, token, login time, role, login method and
 * the verification state) have no annotations and are read and written through plain getters and
 * setters. setFirebaseUserProperties copies the profile strings into Firebase Analytics as user
 * properties.
 */
package edu.iastate.MyState.application.activities.Onboarding.model;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnboardingUser {
    /**
     * Each annotated string starts as "" rather than null, so a freshly built user already has a
     * non-null value for every JSON key.
     */
    @SerializedName("type")
    @Expose
    public String type = "";
    @SerializedName("email")
    @Expose
    public String email = "";
    @SerializedName("major")
    @Expose
    public String major = "";
    @SerializedName("college")
    @Expose
    public String college = "";
    @SerializedName("lastEnrolled")
    @Expose
    public String lastEnrolled = "";
    @SerializedName("classification")
    @Expose
    public String classification = "";
    @SerializedName("facultyDept")
    @Expose
    public String facultyDept = "";
    /**
     * roleName starts empty and is the only property that setFirebaseUserProperties skips when it
     * is empty.
     */
    public String roleName = "";
    public String onboardingToken = "";
    /**
     * Boxed Long with no default, so it stays null until setLoginTime is called; callers that
     * unbox it must check for null first.
     */
    public Long loginTime;
    /**
     * role, loginMethod and roleBeforeNotVerified all start at -2 and keep that value until their
     * setters are called.
     */
    public int role = -2;
    public int loginMethod = -2;
    public boolean isVerified = false;
    public int roleBeforeNotVerified = -2;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getLastEnrolled() {
        return lastEnrolled;
    }

    public void setLastEnrolled(String lastEnrolled) {
        this.lastEnrolled = lastEnrolled;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public String getFacultyDept() {
        return facultyDept;
    }

    public void setFacultyDept(String facultyDept) {
        this.facultyDept = facultyDept;
    }

    public String getOnboardingToken() {
        return onboardingToken;
    }

    public void setOnboardingToken(String onboardingToken) {
        this.onboardingToken = onboardingToken;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public Long getLoginTime() {
        return loginTime;
    }

    public void setLoginTime(Long loginTime) {
        this.loginTime = loginTime;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getLoginMethod() {
        return loginMethod;
    }

    public void setLoginMethod(int loginMethod) {
        this.loginMethod = loginMethod;
    }

    public boolean isVerified() {
        return isVerified;
    }

    /**
     * The setter is named setVerified, but the field it writes is isVerified, which the
     * isVerified() getter returns.
     */
    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public int getRoleBeforeNotVerified() {
        return roleBeforeNotVerified;
    }

    public void setRoleBeforeNotVerified(int roleBeforeNotVerified) {
        this.roleBeforeNotVerified = roleBeforeNotVerified;
    }


    /**
     * Each string is checked only for null before it is sent. Because the fields default to "",
     * empty values still reach Analytics. For example, a user with only a major set also sends ""
     * for ISUClassification, ISUCollege, ISUDept and ISUEnrollDate.
     */
    public void setFirebaseUserProperties(FirebaseAnalytics mFirebaseAnalytics) {

        if(this.getClassification() != null)
            mFirebaseAnalytics.setUserProperty("ISUClassification", this.getClassification());
        if(this.getCollege() != null)
            mFirebaseAnalytics.setUserProperty("ISUCollege", this.getCollege());
        if(this.getFacultyDept() != null)
            mFirebaseAnalytics.setUserProperty("ISUDept", this.getFacultyDept());
        if(this.getLastEnrolled() != null)
            mFirebaseAnalytics.setUserProperty("ISUEnrollDate", this.getLastEnrolled());
        if(this.getMajor() != null)
            mFirebaseAnalytics.setUserProperty("ISUMajor", this.getMajor());
        // Unlike the other properties, the role is skipped when it is empty, so an unset roleName
        // never overwrites ISURole.
        if(this.getRoleName() != null && !this.getRoleName().isEmpty())
            mFirebaseAnalytics.setUserProperty("ISURole", this.getRoleName());

    }

}
