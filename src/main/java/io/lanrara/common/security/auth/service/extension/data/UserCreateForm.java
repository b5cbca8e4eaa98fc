/*
 * Holds the sign-up data for a new user. Bean Validation constraints cover the login name,
 * password and tenant alias, while validate() checks only the name. T is the self type that the
 * with-methods and addAttribute return, so chained calls on a subclass need no casts. The country
 * code falls back to 82 on read.
 */
package io.lanrara.common.security.auth.service.extension.data;

import io.lanrara.common.documentation.RestDataField;
import io.lanrara.common.jpa.domain.embedded.Name;
import io.lanrara.common.jpa.domain.template.presentation.HasNickname;
import io.lanrara.common.security.service.exception.UserAuthenticationErrorType;
import io.lanrara.common.security.service.exception.UserAuthenticationException;

import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Size;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Chaining assumes T is the runtime class of the instance. The (T) casts are unchecked, so a
 * mismatched T only fails, with a ClassCastException, where the caller uses the returned value.
 */
public class UserCreateForm<T> implements Serializable, HasNickname<T> {

    /**
     * Required and 3 to 50 characters long; this is enforced only when a Bean Validation validator
     * runs, not by validate().
     */
    @NotNull
    @Size(min = 3, max = 50)
    @RestDataField(name="회원 아이디", description = "회원 아이디", example = "sampleuser")
    protected String loginName ;

    @RestDataField(name="회원 이름", description = "회원 이름. 성 (lastName), 이름 (firstName), 중간 이름 (middleName) 으로 구성되어 있다.")
    protected Name name ;

    @RestDataField(name="이메일 주소", description = "이메일 주소. 필수 정보이며, 회원 가입시 메일 인증, 알림 정보 등에서 사용될 수 있다.", example = "sampleuser@mail.example")
    protected String emailAddress ;

    /**
     * Required and 3 to 100 characters long, measured on whatever string is sent, whether already
     * encoded or not.
     */
    @NotNull
    @Size(min = 3, max = 100)
    @RestDataField(name="패스워드", description = "패스워드", example = "password")
    protected String password ;

    /**
     * Starts as false, but because it is a Boolean a setter or with-call can set it to null.
     */
    @RestDataField(name="패스워드 암호화 처리 여부", description = "이미 암호화된 문자열을 전송할 때 이 값을 true 로 설정하면, 본 프로세스에서 암호화 처리를 skip 한다.", example = "true")
    protected Boolean passwordEncoded = false ;

    @RestDataField(name="국가코드", description = "국가코드. 기본 값은 82 이다", example = "82")
    protected String countryCode ;

    @RestDataField(name="전화번호", description = "전화번호", example = "01012345678")
    protected String phoneNumber ;

    @NotNull
    @RestDataField(name="테넌트 시스템 키", description = "시스템에서 사용하는 테넌트 키 값", example = "sampleTenant")
    protected String tenantAlias ;

    /**
     * Starts empty so addAttribute works on a fresh form. withAttributes and setAttributes replace
     * the map by reference, and after a null replacement addAttribute throws NullPointerException.
     */
    @RestDataField(name="추가 속성 필드", description = "키, 밸류로 이루어진 추가 속성 필드 정보")
    protected Map<String, String> attributes = new HashMap<>() ;

    /**
     * Only the read applies the default; the field keeps what was set. defaultString substitutes
     * only for null, so null yields "82" while an empty string comes back empty.
     */
    public String getCountryCode() {
        return StringUtils.defaultString(countryCode, "82");
    }

    /**
     * Writes into the current map and overwrites any existing value for the key. If the map came
     * from withAttributes, the caller's map changes too.
     */
    public T addAttribute(final String key, final String value) {
        this.attributes.put(key, value);
        return (T)this ;
    }

    public T withLoginName(final String loginName) { this.loginName = loginName ; return (T)this ; }
    public T withName(final Name name) { this.name = name ; return (T) this; }
    public T withEmailAddress(final String emailAddress) { this.emailAddress = emailAddress ; return (T) this; }
    public T withPassword(final String password) { this.password = password ; return (T) this; }
    public T withCountryCode(final String countryCode) { this.countryCode = countryCode; return (T) this; }
    public T withPhoneNumber(final String phoneNumber) { this.phoneNumber = phoneNumber ; return (T) this; }
    public T withTenantAlias(final String tenantAlias) { this.tenantAlias = tenantAlias ; return (T) this; }
    public T withAttributes(final Map<String, String> attributes) { this.attributes = attributes ; return (T) this; }
    public T withPasswordEncoded(final Boolean passwordEncoded) { this.passwordEncoded = passwordEncoded ; return (T) this ; }

    /**
     * Throws INVALID_NAME when name is null or its first, middle and last parts are all null or
     * empty. For example, a lastName of "A" alone passes, and " " counts as present because
     * isEmpty does not trim.
     */
    public void validate () throws UserAuthenticationException {
        if(name == null || (StringUtils.isEmpty(name.getFirstName()) && StringUtils.isEmpty(name.getMiddleName()) && StringUtils.isEmpty(name.getLastName()))) {
            throw new UserAuthenticationException(UserAuthenticationErrorType.INVALID_NAME);
        }
    }

    public String getLoginName() {
        return loginName;
    }

    public Name getName() { return name ; }

    public String getEmailAddress() {
        return emailAddress;
    }

    public String getPassword() {
        return password;
    }

    public Boolean getPasswordEncoded() { return passwordEncoded ; }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getTenantAlias() {
        return tenantAlias;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public void setLoginName(final String loginName) {
        this.loginName = loginName;
    }

    public void setName(final Name name) {
        this.name = name;
    }

    public void setEmailAddress(final String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public void setPassword(final String password) {
        this.password = password;
    }

    public void setPasswordEncoded(final Boolean passwordEncoded) { this.passwordEncoded = passwordEncoded; }

    public void setCountryCode(final String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhoneNumber(final String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setTenantAlias(final String tenantAlias) {
        this.tenantAlias = tenantAlias;
    }

    public void setAttributes(final Map<String, String> attributes) {
        this.attributes = attributes;
    }
}
