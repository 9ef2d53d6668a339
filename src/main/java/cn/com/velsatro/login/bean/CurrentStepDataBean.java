/*
 * Holds an applicant's saved open-account answers as String fields under data.obj, each with a
 * getter and setter. The fields fall into four groups: the account choice (platform, type,
 * currency, supervision), the step-1 personal details, the step-2 address, and the step-3
 * employment and trading answers. Every value is a String, including option ids and the birth
 * date, so the screens that fill these fields must map or parse the text themselves. A field that
 * has not been set stays null.
 */
package cn.com.velsatro.login.bean;

/**
 * Reply of getData: the answers saved for an open-account step.
 */
public class CurrentStepDataBean {

    /**
     * resultCode is text; compare it as a String.
     */
    private String resultCode;
    private String msgInfo;
    private DataBean data;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * obj is null until it is set, so check getData() and getObj() before reading any answer.
         */
        private ObjBean obj;

        public ObjBean getObj() {
            return obj;
        }

        public void setObj(ObjBean obj) {
            this.obj = obj;
        }

        public static class ObjBean {

            /**
             * These four account-choice fields come before the step groups marked below and belong
             * to no numbered step.
             */
            private String tradingPlatform;
            private String accountType;
            private String currency;
            private String supervisionType;
            // step 1 (title and idType are option ids, nationality an id, dob yyyy-MM-dd)
            private String title;
            private String firstName;
            private String middleName;
            private String lastName;
            private String email;
            private String idType;
            private String idNumber;
            /**
             * Text in yyyy-MM-dd form, so parse it with that pattern rather than the device
             * locale.
             */
            private String dob;
            /**
             * nationality holds the id and nationalityName the text shown; they are set
             * separately, so code that changes one must also change the other.
             */
            private String nationality;
            private String nationalityName;
            private String placeOfBirth;
            // step 2 (residential address)
            private String country;
            /**
             * Step-2 address fields are free text.
             */
            private String city;
            private String address;
            /**
             * Kept as a String, so postcodes with leading zeros or letters stay unchanged.
             */
            private String postcode;
            // step 3 (option ids of the employmentFinance / trading questions)
            private String workingCondition;
            /**
             * Each step-3 field holds the id of the chosen option, not its label, so a label must
             * be looked up from the matching question's options.
             */
            private String annualIncome;
            private String goldInvestment;
            private String hopeDep;
            private String sourceOfFunds;
            private String tradeFrequency;
            private String tradeAmount;
            private String occupation;

            public String getTradingPlatform() {
                return tradingPlatform;
            }

            public void setTradingPlatform(String tradingPlatform) {
                this.tradingPlatform = tradingPlatform;
            }

            public String getAccountType() {
                return accountType;
            }

            public void setAccountType(String accountType) {
                this.accountType = accountType;
            }

            public String getCurrency() {
                return currency;
            }

            public void setCurrency(String currency) {
                this.currency = currency;
            }

            public String getSupervisionType() {
                return supervisionType;
            }

            public void setSupervisionType(String supervisionType) {
                this.supervisionType = supervisionType;
            }

            /**
             * Holds the id of the chosen title, matching AccountSelectItemDetial.id; the text
             * shown is that item's displayName.
             */
            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getFirstName() {
                return firstName;
            }

            public void setFirstName(String firstName) {
                this.firstName = firstName;
            }

            public String getMiddleName() {
                return middleName;
            }

            public void setMiddleName(String middleName) {
                this.middleName = middleName;
            }

            public String getLastName() {
                return lastName;
            }

            public void setLastName(String lastName) {
                this.lastName = lastName;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            /**
             * Like title, this holds an option id from the ID-type list, not the displayed name.
             */
            public String getIdType() {
                return idType;
            }

            public void setIdType(String idType) {
                this.idType = idType;
            }

            public String getIdNumber() {
                return idNumber;
            }

            public void setIdNumber(String idNumber) {
                this.idNumber = idNumber;
            }

            /**
             * Returns the raw yyyy-MM-dd text, with no parsing or validation.
             */
            public String getDob() {
                return dob;
            }

            public void setDob(String dob) {
                this.dob = dob;
            }

            public String getNationality() {
                return nationality;
            }

            public void setNationality(String nationality) {
                this.nationality = nationality;
            }

            public String getNationalityName() {
                return nationalityName;
            }

            public void setNationalityName(String nationalityName) {
                this.nationalityName = nationalityName;
            }

            public String getPlaceOfBirth() {
                return placeOfBirth;
            }

            public void setPlaceOfBirth(String placeOfBirth) {
                this.placeOfBirth = placeOfBirth;
            }

            /**
             * From here the step-3 accessors come before the step-2 accessors, which end the
             * class, the reverse of the field order above.
             */
            public String getWorkingCondition() {
                return workingCondition;
            }

            public void setWorkingCondition(String workingCondition) {
                this.workingCondition = workingCondition;
            }

            public String getAnnualIncome() {
                return annualIncome;
            }

            public void setAnnualIncome(String annualIncome) {
                this.annualIncome = annualIncome;
            }

            public String getGoldInvestment() {
                return goldInvestment;
            }

            public void setGoldInvestment(String goldInvestment) {
                this.goldInvestment = goldInvestment;
            }

            public String getHopeDep() {
                return hopeDep;
            }

            public void setHopeDep(String hopeDep) {
                this.hopeDep = hopeDep;
            }

            public String getSourceOfFunds() {
                return sourceOfFunds;
            }

            public void setSourceOfFunds(String sourceOfFunds) {
                this.sourceOfFunds = sourceOfFunds;
            }

            public String getTradeFrequency() {
                return tradeFrequency;
            }

            public void setTradeFrequency(String tradeFrequency) {
                this.tradeFrequency = tradeFrequency;
            }

            public String getTradeAmount() {
                return tradeAmount;
            }

            public void setTradeAmount(String tradeAmount) {
                this.tradeAmount = tradeAmount;
            }

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            /**
             * Step-2 address accessors; none of them trims or checks the value.
             */
            public String getCountry() {
                return country;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getPostcode() {
                return postcode;
            }

            public void setPostcode(String postcode) {
                this.postcode = postcode;
            }
        }
    }
}
