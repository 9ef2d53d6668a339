/*
 * Holds the profile fields that are being edited: picture, name, signature and three address
 * parts. All fields are plain values with getters and setters and no checks on them.
 */
package cn.com.velsatro.page.wisdomnest.bean;

/**
 * Profile being edited. The address parts start empty so they can be compared before the profile
 * has loaded.
 */
public class PersonalInfoNetBean {

    /**
     * Picture reference as set by the caller; nothing here checks or loads it.
     */
    private String pic;
    private String name;
    private String signContent;
    /**
     * Empty rather than null, so equals() comparisons on country, province and city work before
     * any value is set.
     */
    private String country = "";
    private String province = "";
    private String city = "";

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSignContent() {
        return signContent;
    }

    public void setSignContent(String signContent) {
        this.signContent = signContent;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
