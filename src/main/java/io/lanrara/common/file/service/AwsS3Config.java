package io.lanrara.common.file.service;

import com.amazonaws.regions.Region;
import com.amazonaws.regions.RegionUtils;

import io.lanrara.common.configuration.ApplicationContextHolder;
import io.lanrara.common.util.StringUtil;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.experimental.FieldDefaults;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * AWS S3 Config
 *
 *
 */
@Configuration
@ConfigurationProperties(prefix = "platform.config.common.file.aws.s3")
@Data
@FieldDefaults(level = AccessLevel.PRIVATE)
@Getter
public class AwsS3Config {
  
  private final static Logger log = LoggerFactory.getLogger(AwsS3Config.class);
  
  /**
   * Filled by the first getAwsS3Config call and reused after that.
   */
  private static AwsS3Config config;

  private String secretKey;

  private String defaultBucketName;

  private String defaultBucketRegion;

  private String accessKeyId;
  
  private String bucketSubDirectory;
  
  private String distributionId;

  /**
   * S3 endpoint to use instead of AWS (for example a local S3 replacement); empty: AWS in defaultBucketRegion.
   */
  private String endpoint;

  /**
   * CloudFront endpoint to use instead of AWS; empty: AWS.
   */
  private String distributionEndpoint;
  
  @Value("${platform.config.asset.view.domain:http://localhost:8110}")
  private String viewDomain;
  
  
  private String assetUrlPrefix;
  
  /**
   * 실제 사용될 asset url prefix
   * 설정되지 않은 경우 viewDomain 을 사용한다.
   */
  public String getAssetUrlPrefix() {
    if (assetUrlPrefix == null && (viewDomain != null)) {
      // Only one trailing slash is removed.
      if (viewDomain.endsWith("/")) {
        viewDomain = viewDomain.substring(0, viewDomain.length()-1);
      }
      
      assetUrlPrefix = viewDomain;
    }
    return assetUrlPrefix;
  }
  
  
  /**
   * Aws 설정 정보를 가져온다.
   * 
   * @return
   */
  public final static AwsS3Config getAwsS3Config() {
    // The bean is looked up from the application context on first use, not at class load.
    if (config == null) {
      config = ApplicationContextHolder.getBean(AwsS3Config.class);
    }
    
    return config;
  }
  
  /**
   * S3 사용 여부를 반환한다.
   * 
   * 기본 설정 정보가 정의 된 경우 S3 를 사용해야 하고, 그렇지 않으면 로컬 환경을 사용해야 한다.
   * 
   * @return
   */
  public boolean useS3() {
    // S3 is used only when all four values are set and the region is valid. Otherwise local
    // storage handles files.
    boolean use = StringUtil.isNotEmpty(new String[]{secretKey, defaultBucketName, defaultBucketRegion, accessKeyId});
    if (use) {
      use = validate();
    }
    
    return use;
  }
  
  /**
   * 사용 가능한 Aws 정보인지 체크
   * 
   * @return
   */
  public boolean validate() {
    boolean valid = true;
    // An unknown region name gives null here rather than an exception.
    Region region = RegionUtils.getRegion(defaultBucketRegion);
    if (region == null) {
      log.warn("Invalid region configuration for AWS S3. Configured defaultBucketRegion is "+defaultBucketRegion);
      valid = false;
    }
    
    return valid;
  }
  
  /**
   * AWS S3 의 공용 domain 의 resourceName 을 생성한다.
   * 
   * @param resourceName
   * @return
   */
  public String getExternalResourceName(String resourceName) {
    StringBuilder sb = new StringBuilder();
    sb.append(getAssetUrlPrefix());
    
    if (!resourceName.startsWith("/")) {
      sb.append("/");
    }
    
    sb.append(resourceName);
    return sb.toString();
  }
  
}
