/*
 * Carries one picked address: the constructor fixes country, province and city, and only getters
 * follow, with no setters, so a receiver cannot change what a sender posted. The country has a
 * numeric id while province and city use String codes.
 */
package cn.com.velsatro.models.eventbus.event;

/**
 * The address picked in the city selector.
 */
public class AddressEvent {

    private String countryName;
    private int countryId;
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;

    /**
     * Arguments go name then identifier at each level, so swapping a province or city name with
     * its code still compiles, since both are strings.
     */
    public AddressEvent(String countryName, int countryId, String provinceName, String provinceCode, String cityName, String cityCode) {
        this.countryName = countryName;
        this.countryId = countryId;
        this.provinceName = provinceName;
        this.provinceCode = provinceCode;
        this.cityName = cityName;
        this.cityCode = cityCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public int getCountryId() {
        return countryId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
