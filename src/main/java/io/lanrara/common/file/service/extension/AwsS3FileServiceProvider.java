package io.lanrara.common.file.service.extension;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.cloudfront.AmazonCloudFront;
import com.amazonaws.services.cloudfront.AmazonCloudFrontClientBuilder;
import com.amazonaws.services.cloudfront.model.CreateInvalidationRequest;
import com.amazonaws.services.cloudfront.model.InvalidationBatch;
import com.amazonaws.services.cloudfront.model.Paths;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3ClientBuilder;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;

import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.extension.RegisterExtensionHandler;
import io.lanrara.common.file.data.FileResource;
import io.lanrara.common.file.data.FileResourcePath;
import io.lanrara.common.file.data.FileUploadResult;
import io.lanrara.common.file.service.AwsS3Config;
import io.lanrara.common.file.service.FileService;
import io.lanrara.common.file.service.exception.FileServiceException;
import io.lanrara.common.tenant.TenantHelper;
import io.lanrara.common.util.FileUtil;
import io.lanrara.common.util.StringUtil;
import io.lanrara.common.util.data.AssetMetadata;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Qualifier;

/**
 * AWS S3 Provider
 *
 */
@RegisterExtensionHandler(manager = "rcmFileServiceExtensionManager", priority = 100)
public class AwsS3FileServiceProvider implements FileServiceExtensionHandler {

  protected final FileService fileService;

  public AwsS3FileServiceProvider(
    @Qualifier("rcmFileService")
    final FileService fileService
  ) {
    this.fileService = fileService;
  }


  @Override
  public ExtensionResultStatusType getResource(final String fullUrl, final String fileName, final boolean localResource, final ExtensionResultHolder<FileResource> result) throws FileServiceException {
    AwsS3Config config = AwsS3Config.getAwsS3Config();
    // Local resources, and setups without S3, fall through to other handlers.
    if (localResource || !config.useS3()) {
      return ExtensionResultStatusType.NOT_HANDLED;
    }
    
    S3ObjectInputStream stream = null;
    OutputStream outputStream = null;
    try {
      AmazonS3 s3 = getAmazonS3(config);
      // The key goes through buildResourceName, so a full URL and a relative name map to the same
      // key.
      S3Object object = s3.getObject(config.getDefaultBucketName(), buildResourceName(fileName));
      stream = object.getObjectContent();

      FileResourcePath path = fileService.createTempFileResourcePath(TenantHelper.getTenantAliasFromWebRequestContext());
      // The downloaded object is copied into a temp file under the tenant's temp path.
      File file = createTempFile(fileName, path);
      outputStream = new FileOutputStream(file);

      int read;
      byte[] bytes = new byte[1024];

      // Copies in 1 KB chunks until read returns -1 at end of stream.
      while ( (read = stream.read(bytes)) != -1) {
        outputStream.write(bytes, 0, read);
      }

      FileResource resource = new FileResource();
      resource.setLocalResource(false);
      resource.setFile(file);
      resource.setExternalFilePath(fullUrl);
      result.setResult(resource);
    } catch (Exception e) {
      e.printStackTrace();
      // A failed read leaves the resource to other handlers instead of stopping with no file.
      return ExtensionResultStatusType.NOT_HANDLED;
    } finally {
      // Both streams are closed whether or not the copy succeeded.
      IOUtils.closeQuietly(outputStream);
      IOUtils.closeQuietly(stream);
    }
    
    return ExtensionResultStatusType.HANDLED_STOP;
  }

  /**
   * Temp File 을 생성한다.
   * 
   * @param fileName
   * @param path
   * @return
   */
  protected File createTempFile(String fileName, FileResourcePath path) {
    // The strings are joined directly, so path.getPath() is expected to end with a separator.
    File file = new File(path.getPath()+fileName);
    // Rejects names such as "../x" that resolve outside the temp directory.
    if (!isWithinDirectory(new File(path.getPath()), file)) {
      throw new RuntimeException("Invalid file name: " + fileName);
    }
    // mkdirs also returns false when another thread created the directory first, so existence is
    // checked again before failing.
    if (!file.getParentFile().exists() && !file.getParentFile().mkdirs()) {
      if(!file.getParentFile().exists()){
        throw new RuntimeException("Unable to create parent directories for file: " + fileName);
      }
    }
    
    return file;
  }

  private static boolean isWithinDirectory(File directory, File file) {
    try {
      // Canonical paths resolve ".." and symbolic links before comparing. Path.startsWith compares
      // whole name elements, so "/tmp/ab" does not start with "/tmp/a".
      return file.getCanonicalFile().toPath().startsWith(directory.getCanonicalFile().toPath());
    } catch (IOException e) {
      // A path that cannot be resolved counts as outside the directory.
      return false;
    }
  }
  
  @Override
  public ExtensionResultStatusType uploadResources(FileResourcePath fileResourcePath, List<File> files, ExtensionResultHolder<List<FileUploadResult>> resultHolder) {
    AwsS3Config config = AwsS3Config.getAwsS3Config();
    if (!config.useS3()) {
      return ExtensionResultStatusType.NOT_HANDLED;
    }
    
    List<FileUploadResult> result = new ArrayList<>();
    // Files are uploaded one by one. An exception from putObject ends the loop and propagates to
    // the caller.
    for (File file : files) {
      AssetMetadata metadata = new AssetMetadata();
      try {
        // If the file is missing, the metadata stays empty and the upload is still attempted.
        metadata = FileUtil.getImageMetadata(new FileInputStream(file));
      } catch (FileNotFoundException ignored) {
      }
  
      AmazonS3 s3 = getAmazonS3(config);
      // The S3 key is the absolute path minus the fileResourcePath prefix.
      String resourceName = getResourceName(fileResourcePath.getPath(), file.getAbsolutePath());
      s3.putObject(config.getDefaultBucketName(), resourceName, file);
      
      String externalResourceName = config.getExternalResourceName(resourceName);
      FileUploadResult value = FileUploadResult.builder()
        .fullUrl(externalResourceName)
        .fileSize(file.length())
        .mimeType(FileUtil.getMimeType(file))
        .assetMetadata(metadata)
        .localResource(false)
        .build();
      result.add(value);
    }

    // AWS Resource 가 추가 되었으므로 Stop
    resultHolder.setResult(result);
    return ExtensionResultStatusType.HANDLED_STOP;
  }
  
  /**
   * resourceName 을 생성한다.
   * <p>
   * <li>filePath 와 fileName 을 조합하여 resourceName 을 생성한다.</li>
   * <li>filePath 는 fileName 에 포함 되어있기 때문에 이를 분리한다.</li>
   * 
   * @param filePath
   * @param fileName
   * @return
   */
  private String getResourceName(String filePath, String fileName) {
    // fileName must start with filePath. For example, "/data/tmp/" and "/data/tmp/a/b.png" give
    // "a/b.png". A longer filePath throws StringIndexOutOfBoundsException.
    String name = fileName.substring(filePath.length());
    return buildResourceName(name);
  }

  private static final Map<AwsS3Config, AmazonS3> CONFIG_CACHE_MAP = new ConcurrentHashMap<>(10);

  /**
   * AmazonS3 의 클라이언트를 생성한다.
   * 
   * @param config
   * @return
   */
  protected AmazonS3 getAmazonS3(AwsS3Config config) {
    // Cached 된 AmazonS3 계정이 있어면 재활용
    if (CONFIG_CACHE_MAP.containsKey(config)) {
      return CONFIG_CACHE_MAP.get(config);
    }

    // AWS 에서 발급받은 accessKeyId & secretKey  를 사용해 AWS 자격 증명 정보를 저장한다.
    AWSCredentials credentials = new BasicAWSCredentials(config.getAccessKeyId(), config.getSecretKey());
    AmazonS3ClientBuilder builder = AmazonS3ClientBuilder.standard();
    if (StringUtils.isNotEmpty(config.getEndpoint())) {
      builder.setEndpointConfiguration(new EndpointConfiguration(config.getEndpoint(), config.getDefaultBucketRegion()));
      builder.setPathStyleAccessEnabled(true);
    } else {
      builder.setRegion(config.getDefaultBucketRegion());
    }
    builder.setCredentials(new AWSStaticCredentialsProvider(credentials));
    AmazonS3 s3 = builder.build();
    
    CONFIG_CACHE_MAP.put(config, s3);
    return s3;
  }
  
  /**
   * Resource Name 을 생성한다.
   * 
   * <li>AWS S3 에 저장된 resource 의 name 을 생성하기 위해 name 을 assetUrlPrefix 기준으로 자른다.</li>
   * <li>Base Directory 가 slash 로 시작하는 경우 이를 제거한다.</li>
   * 
   * @param name
   * @return
   */
  protected String buildResourceName(String name) {
    AwsS3Config config = AwsS3Config.getAwsS3Config();
    
    // assetUrlPrefix 이후의 문자열을 구한다.
    name = StringUtil.subStringAfterLast(name, config.getAssetUrlPrefix());
    
    // baseDirectory 와 결합하기 위해 선행 slash 를 제거한다.
    if (name.startsWith("/")) {
      name = name.substring(1);
    }
    
    // bucket sub directory 에 대한 설정을 맞추기 위한 단계
    String baseDirectory = config.getBucketSubDirectory();
    if (StringUtils.isNotEmpty(baseDirectory)) {
      if (baseDirectory.startsWith("/")) {
        baseDirectory = baseDirectory.substring(1);
      }
      
    } else {
      // An empty base directory leaves the name as it is.
      baseDirectory = "";
    }
    
    
    // FilenameUtils.concat normalises the path and returns null when it cannot, for example with
    // too many "..". For example, sub directory "/assets" and name "img/a.png" give
    // "assets/img/a.png".
    String concat = FilenameUtils.concat(baseDirectory, name);
    // The regex "\\\\" matches a single backslash, so Windows separators become "/" in the S3 key.
    concat = concat.replaceAll("\\\\", "/");
    return concat;
  }

  /**
   * AWS 에 저장된 Resource 를 삭제한다.
   * 
   * @param path
   * @param url
   * @param localResource
   * @param result
   * @return
   */
  @Override
  public ExtensionResultStatusType removeResource(FileResourcePath path, String url, final boolean localResource, final ExtensionResultHolder<Boolean> result) {
    // Aws S3 를 사용하는 경우엔 Local 용 파일 삭제 로직을 태우지 않는다.
    AwsS3Config config = AwsS3Config.getAwsS3Config();
    if (localResource || !config.useS3()) {
      return ExtensionResultStatusType.NOT_HANDLED;
    }

    // 클라이언트 생성
    AmazonS3 s3 = getAmazonS3(config);

    // resourceName 을 만들어 삭제 요청을 보낸다.
    String resourceName = buildResourceName(url);
    s3.deleteObject(config.getDefaultBucketName(), resourceName);
    
    // CloudFront is invalidated only when a distribution id is configured.
    if (StringUtils.isNotEmpty(config.getDistributionId())) {
      // The invalidation path is the S3 key as a path from the distribution's root.
      deleteCloudFrontResource(config, "/" + resourceName);
    }
    
    return ExtensionResultStatusType.HANDLED_STOP;
  }
  
  /**
   * cloudfront 의 resource 를 삭제한다.
   * 
   * @param config
   * @param url
   */
  protected void deleteCloudFrontResource(AwsS3Config config, String url) {
    AmazonCloudFront cf = null;
    try {
      // AWS 에서 발급받은 accessKeyId & secretKey 를 사용해 AWS 자격 증명 정보를 저장한다.
      AWSCredentials credentials = new BasicAWSCredentials(config.getAccessKeyId(), config.getSecretKey());
      AmazonCloudFrontClientBuilder builder = AmazonCloudFrontClientBuilder.standard();
      builder.setCredentials(new AWSStaticCredentialsProvider(credentials));
      if (StringUtils.isNotEmpty(config.getDistributionEndpoint())) {
        builder.setEndpointConfiguration(new EndpointConfiguration(config.getDistributionEndpoint(), "us-east-1"));
      }

      cf = builder.build();
      String distributionId = config.getDistributionId();
      // Each invalidation needs its own caller reference. The distribution id plus the current
      // milliseconds gives one per call.
      String uniqueId = distributionId.concat(String.valueOf(System.currentTimeMillis()));
      Paths invalidationPaths = new Paths().withItems(url).withQuantity(1);
      InvalidationBatch batch = new InvalidationBatch(invalidationPaths, uniqueId);
      CreateInvalidationRequest request = new CreateInvalidationRequest(distributionId, batch);
      cf.createInvalidation(request);

    } catch (Exception e) {
      // Failures are only printed. The S3 object is already deleted and the call is still reported
      // as handled.
      e.printStackTrace();
    } finally {
      if (cf != null) {
        cf.shutdown();
      }
    }
  }
}
