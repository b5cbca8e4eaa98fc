/*
 * Persists one social login provider's settings: name, URL, description, provider type, client id
 * and secret, media links keyed by name, and links to sites. The provider type is stored as its
 * string code and converted to and from SocialLoginProviderType in its accessors.
 * getSocialLoginMedia flattens the media cross-reference map into a key-to-Media map, and
 * getLogoImage reads that map under "logoImage", the field name declared in the admin map fields.
 * Both child collections cascade every operation and remove orphans, so editing them through this
 * entity changes their rows.
 */
package io.lanrara.common.social.domain;

import io.lanrara.common.jpa.domain.annotation.Description;
import io.lanrara.common.jpa.domain.annotation.IdGenerator;
import io.lanrara.common.jpa.domain.annotation.Text;
import io.lanrara.common.presentation.AdminPresentationGroup;
import io.lanrara.common.presentation.client.ModifiableType;
import io.lanrara.common.site.domain.SiteSocialLoginConfigXref;
import io.lanrara.common.site.domain.SiteSocialLoginConfigXrefImpl;
import io.lanrara.common.social.service.type.SocialLoginProviderType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jakarta.persistence.CascadeType;
import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.Id;
import jakarta.persistence.Inheritance;
import jakarta.persistence.InheritanceType;
import jakarta.persistence.MapKey;
import jakarta.persistence.OneToMany;
import jakarta.persistence.Table;

import org.apache.commons.collections4.MapUtils;
import org.dalnovan.common.admin.domain.AdminMainEntity;
import org.dalnovan.common.media.domain.Media;
import org.dalnovan.common.presentation.AdminPresentation;
import org.dalnovan.common.presentation.AdminPresentationClass;
import org.dalnovan.common.presentation.AdminPresentationCollection;
import org.dalnovan.common.presentation.AdminPresentationMap;
import org.dalnovan.common.presentation.AdminPresentationMapField;
import org.dalnovan.common.presentation.AdminPresentationMapFields;
import org.dalnovan.common.presentation.RequiredOverride;
import org.dalnovan.common.presentation.client.SupportedFieldType;
import org.hibernate.annotations.BatchSize;
import org.hibernate.annotations.Cache;
import org.hibernate.annotations.CacheConcurrencyStrategy;

/**
 * 소셜 로그인 설정 Impl 클래스
 */
@Entity
@Inheritance(strategy = InheritanceType.JOINED)
@Table(name = "T_SOCIAL_LOGIN_CONFIG")
@Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blStandardElements")
@AdminPresentationClass(friendlyName = "SocialLoginConfigImpl", additionalCustomCriteria = "ADMIN_CRITERIA_SOCIAL_LOGIN_CONFIG")
public class SocialLoginConfigImpl implements SocialLoginConfig, AdminMainEntity {

    /** 소셜 로그인 설정 ID */
    @Id
    @Description(name = "ID", comment = "시퀀스 ID")
    @IdGenerator(value = "SocialLoginConfigId", columnName = "SOCIAL_LOGIN_CFG_ID")
    protected Long id;

    /** 소셜 로그인 설정 이름 */
    @Column(name = "NAME")
    @AdminPresentation(friendlyName = "SocialLoginConfigImpl_Name", order = 100, prominent = true, gridOrder = 100, requiredOverride = RequiredOverride.REQUIRED)
    protected String name;

    /** 소셜 로그인 설정 미디어 */
    @OneToMany(mappedBy = "socialLoginConfig", targetEntity = SocialLoginMediaXrefImpl.class, cascade = { CascadeType.ALL }, orphanRemoval = true, fetch = FetchType.EAGER)
    @MapKey(name = "key")
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blStandardElements")
    @BatchSize(size = 50)
    @AdminPresentationMap(excluded = true, deleteEntityUponRemove = true, mediaField = "media.url", toOneTargetProperty = "media", toOneParentProperty = "socialLoginConfig", forceFreeFormKeys = true)
    @AdminPresentationMapFields(mapDisplayFields = {
            // @formatter:off
            @AdminPresentationMapField(fieldName = "logoImage", fieldPresentation = @AdminPresentation(fieldType = SupportedFieldType.MEDIA, group = @AdminPresentationGroup(name = "Group_Media", order = 1300), order = 1000, friendlyName = "SocialLoginConfigImpl_LogoImage", tooltip = "SocialLoginConfigImpl_LogoImage_Tooltip"))
            // @formatter:on
    })
    protected Map<String, SocialLoginMediaXref> socialLoginMediaXrefs = new HashMap<>();

    /** 소셜 로그인 설정 URL */
    @Column(name = "URL")
    @AdminPresentation(friendlyName = "SocialLoginConfigImpl_Url", order = 170, prominent = true, gridOrder = 170)
    protected String url;

    /** 소셜 로그인 설정 설명 */
    @Column(name = "DESCRIPTION")
    @Text
    @AdminPresentation(friendlyName = "SocialLoginConfigImpl_Description", order = 200, largeEntry = true)
    protected String description;

    /** 소셜 로그인 제공자 타입 */
    @Column(name = "PROVIDER_TYPE")
    @AdminPresentation(friendlyName = "SocialLoginConfigImpl_SocialLoginProviderType", prominent = true, requiredOverride = RequiredOverride.REQUIRED, order = 300, gridOrder = 300, fieldType = SupportedFieldType.BROADLEAF_ENUMERATION, broadleafEnumeration = "io.lanrara.common.social.service.type.SocialLoginProviderType", modifiableType = ModifiableType.ADD_ONLY, group = @AdminPresentationGroup(name = "Group_Advanced", order = 500))
    protected String socialLoginProviderType;

    /** 소셜 로그인 설정 클라이언트 ID */
    @Column(name = "CLIENT_ID")
    @AdminPresentation(friendlyName = "SocialLoginConfigImpl_ClientId", tooltip = "SocialLoginConfigImpl_ClientId_Tooltip", order = 400, modifiableType = ModifiableType.MODIFY_ONLY, requiredOverride = RequiredOverride.REQUIRED, group = @AdminPresentationGroup(name = "Group_Advanced", order = 500))
    protected String clientId;

    /** 소셜 로그인 설정 클라이언트 시크릿 */
    @Column(name = "CLIENT_SECRET")
    @AdminPresentation(friendlyName = "SocialLoginConfigImpl_ClientSecret", tooltip = "SocialLoginConfigImpl_ClientSecret_Tooltip", order = 500, modifiableType = ModifiableType.MODIFY_ONLY, group = @AdminPresentationGroup(name = "Group_Advanced", order = 500))
    protected String clientSecret;

    /** 소셜 로그인 설정 사이트 설정 XREF 목록 */
    @OneToMany(targetEntity = SiteSocialLoginConfigXrefImpl.class, mappedBy = "socialLoginConfig", cascade = CascadeType.ALL, orphanRemoval = true)
    @Cache(usage = CacheConcurrencyStrategy.READ_WRITE, region = "blSiteElements")
    @BatchSize(size = 10)
    @AdminPresentationCollection(excluded = true)
    protected List<SiteSocialLoginConfigXref> siteSocialLoginConfigXrefs = new ArrayList<>();

    /**
     * 소셜 로그인 미디어를 반환하는 메서드
     * @return 소셜 로그인 미디어
     */
    @Override
    public Map<String, Media> getSocialLoginMedia() {
        // 미디어 XREF를 가져오기
        Map<String, Media> socialLoginMedia = new HashMap<>();
        // A null or empty xref map yields an empty result, never null. The result is a new
        // HashMap, so changing it leaves the xrefs untouched.
        if (MapUtils.isNotEmpty(this.getSocialLoginMediaXrefs())) {
            // Each key is the xref's "key" property, as mapped by @MapKey, and each value is the
            // Media that xref points to.
            for (Map.Entry<String, SocialLoginMediaXref> entry : this.getSocialLoginMediaXrefs().entrySet())
                socialLoginMedia.put(entry.getKey(), entry.getValue().getMedia());
        }
        return socialLoginMedia;
    }

    /** 로고 이미지를 반환하는 메서드 */
    @Override
    public Media getLogoImage() {
        // "logoImage" matches the fieldName in @AdminPresentationMapFields, so the admin's logo
        // field and this lookup share one entry. The method returns null when there is no media or
        // no entry under that key. getSocialLoginMedia is called twice, and each call builds a
        // fresh map.
        if (MapUtils.isNotEmpty(this.getSocialLoginMedia())) {
            return this.getSocialLoginMedia().get("logoImage");
        }
        return null;
    }

    /** 소셜 로그인 제공자 타입을 반환하는 메서드 */
    @Override
    public SocialLoginProviderType getSocialLoginProviderType() {
        // Turns the stored code back into the type instance through getInstance, so only codes
        // known to SocialLoginProviderType map to a value. A null column gives null.
        return socialLoginProviderType == null ? null : SocialLoginProviderType.getInstance(SocialLoginProviderType.class, socialLoginProviderType);
    }

    /**
     * 소셜 로그인 제공자 타입을 설정하는 메서드
     * @param socialLoginProviderType 소셜 로그인 제공자 타입
     */
    @Override
    public void setSocialLoginProviderType(SocialLoginProviderType socialLoginProviderType) {
        // Passing null clears the stored code, which makes the getter return null.
        if (socialLoginProviderType == null) {
            this.socialLoginProviderType = null;
        } else {
            // Stores only the type's code string, the same form that getSocialLoginProviderType
            // reads back.
            this.socialLoginProviderType = socialLoginProviderType.getType();
        }
    }

    /** 메인 엔티티 이름을 반환하는 메서드 */
    @Override
    public String getMainEntityName() {
        // Builds the admin display name: a provider type translated as "Kakao" and name "Main"
        // give "Kakao - Main". The method expects the provider type to be set, and the admin marks
        // that field required.
        return getSocialLoginProviderType().getTranslatedType() + " - " + getName();
    }

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Map<String, SocialLoginMediaXref> getSocialLoginMediaXrefs() {
        // Returns the mapped map itself, so entries a caller adds or removes are persisted through
        // cascade, and removed entries are deleted as orphans.
        return this.socialLoginMediaXrefs;
    }

    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public String getDescription() {
        return this.description;
    }

    @Override
    public String getClientId() {
        return this.clientId;
    }

    @Override
    public String getClientSecret() {
        return this.clientSecret;
    }

    @Override
    public List<SiteSocialLoginConfigXref> getSiteSocialLoginConfigXrefs() {
        // Returns the mapped list itself. Because of cascade and orphanRemoval, removing an
        // element here deletes that site link when the entity is flushed.
        return this.siteSocialLoginConfigXrefs;
    }

    @Override
    public void setId(final Long id) {
        this.id = id;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setSocialLoginMediaXrefs(final Map<String, SocialLoginMediaXref> socialLoginMediaXrefs) {
        // Replaces the map reference that JPA tracks. Xrefs that are in the old map but not in the
        // new one become orphans under the mapping's orphanRemoval.
        this.socialLoginMediaXrefs = socialLoginMediaXrefs;
    }

    @Override
    public void setUrl(final String url) {
        this.url = url;
    }

    @Override
    public void setDescription(final String description) {
        this.description = description;
    }

    @Override
    public void setClientId(final String clientId) {
        this.clientId = clientId;
    }

    @Override
    public void setClientSecret(final String clientSecret) {
        this.clientSecret = clientSecret;
    }

    @Override
    public void setSiteSocialLoginConfigXrefs(final List<SiteSocialLoginConfigXref> siteSocialLoginConfigXrefs) {
        // Replaces the list reference. As with the media map, links missing from the new list are
        // treated as orphans of this config.
        this.siteSocialLoginConfigXrefs = siteSocialLoginConfigXrefs;
    }
}
