/*
 * Starts an in-process S3 server over a transient jclouds blob store, and a CloudFront stub in a
 * separate process, before the Spring context exists, then points the program's S3 settings at
 * both. Tests call the file handlers through the manager's proxy. They check the results against
 * the blob store directly and against the stub's output lines, which a daemon thread copies into a
 * queue. The servers are static, shared by every test in the class, and stopped once at the end.
 */
package io.lanrara.common.file;

import static org.assertj.core.api.Assertions.assertThat;

import io.lanrara.CommonApplication;
import io.lanrara.common.extension.ExtensionResultHolder;
import io.lanrara.common.extension.ExtensionResultStatusType;
import io.lanrara.common.file.data.FileResource;
import io.lanrara.common.file.data.FileResourcePath;
import io.lanrara.common.file.data.FileUploadResult;
import io.lanrara.common.file.service.AwsS3Config;
import io.lanrara.common.file.service.FileService;
import io.lanrara.common.file.service.extension.FileServiceExtensionHandler;
import io.lanrara.common.file.service.extension.FileServiceExtensionManager;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.gaul.s3proxy.AuthenticationType;
import org.gaul.s3proxy.S3Proxy;
import org.jclouds.ContextBuilder;
import org.jclouds.blobstore.BlobStore;
import org.jclouds.blobstore.BlobStoreContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.ActiveProfiles;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * Files go to S3 (s3proxy's transient store, in process) and their removal reaches CloudFront
 * (stubs/CloudFrontInvalidationStub.java, started as its own process) through the program's file handlers.
 */
@SpringBootTest(classes = CommonApplication.class)
@ActiveProfiles("test")
class AwsS3FileServiceProviderTest {

    private static final String BUCKET = "test-assets";
    private static final String PREFIX = "http://cdn.test.local";
    private static S3Proxy s3Proxy;
    private static BlobStore blobStore;
    private static Process cloudFront;
    /**
     * The pump thread fills this with every stub output line after the first. Tests poll it with a
     * timeout because the lines come from another process.
     */
    private static final BlockingQueue<String> cloudFrontOutput = new LinkedBlockingQueue<>();

    @Autowired
    private FileServiceExtensionManager fileServiceExtensionManager;
    @Autowired
    private FileService fileService;
    @Autowired
    private AwsS3Config awsS3Config;

    /**
     * Runs before the context is built, so both servers are up and their ports known by the time
     * the registered suppliers are read.
     */
    @DynamicPropertySource
    static void storage(DynamicPropertyRegistry registry) throws Exception {
        blobStore = ContextBuilder.newBuilder("transient").credentials("test-id", "test-secret")
                .build(BlobStoreContext.class).getBlobStore();
        // The bucket must exist before any upload, and the transient store holds it only in this
        // JVM's memory.
        blobStore.createContainerInLocation(null, BUCKET);
        // Port 0 lets the system choose a free port, and getPort later reports the port actually
        // in use.
        s3Proxy = S3Proxy.builder().blobStore(blobStore).endpoint(URI.create("http://127.0.0.1:0"))
                .awsAuthentication(AuthenticationType.AWS_V2_OR_V4, "test-id", "test-secret").build();
        s3Proxy.start();
        // Polls every 10 ms until the server reports STARTED, since start may return before then.
        while (!"STARTED".equals(s3Proxy.getState())) {
            Thread.sleep(10);
        }
        // Uses this JVM's own launcher, or java on the path as a fallback, to run the stub from
        // its source file with port argument 0.
        String java = ProcessHandle.current().info().command().orElse("java");
        cloudFront = new ProcessBuilder(java, "stubs/CloudFrontInvalidationStub.java", "0").redirectErrorStream(true).start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(cloudFront.getInputStream(), StandardCharsets.UTF_8));
        String first = reader.readLine();
        // The stub's first line carries its port as the last space-separated word: a line ending "
        // 40123" gives "40123".
        String cloudFrontPort = first.substring(first.lastIndexOf(' ') + 1);
        // Keeps draining the stub's output for the rest of the run. As a daemon thread it does not
        // keep the JVM alive.
        Thread pump = new Thread(() -> reader.lines().forEach(cloudFrontOutput::add));
        pump.setDaemon(true);
        pump.start();

        String s3 = "platform.config.common.file.aws.s3.";
        registry.add(s3 + "access-key-id", () -> "test-id");
        registry.add(s3 + "secret-key", () -> "test-secret");
        registry.add(s3 + "default-bucket-name", () -> BUCKET);
        registry.add(s3 + "default-bucket-region", () -> "us-east-1");
        registry.add(s3 + "endpoint", () -> "http://127.0.0.1:" + s3Proxy.getPort());
        registry.add(s3 + "distribution-id", () -> "TESTDIST");
        registry.add(s3 + "distribution-endpoint", () -> "http://127.0.0.1:" + cloudFrontPort);
        // The domain ends in a slash, yet the expected URLs have a single slash, so joining the
        // domain to a key drops the duplicate, as publicUrlOfAName also checks.
        registry.add("platform.config.asset.view.domain", () -> PREFIX + "/");
    }

    @AfterAll
    static void stop() throws Exception {
        s3Proxy.stop();
        cloudFront.destroy();
    }

    @Test
    void uploadReadAndRemoveThroughTheS3Handler() throws Exception {
        // The proxy runs the registered file handlers, and the HANDLED_STOP answers below show
        // that the S3 handler took each call.
        FileServiceExtensionHandler files = fileServiceExtensionManager.getProxy();
        FileResourcePath path = fileService.createTempFileResourcePath("tenantA");
        // Files are laid out under the tenant's temp path, and the part after it, such as
        // docs/readme.txt, becomes both the object key and the URL path.
        File text = new File(path.getPath() + "docs/readme.txt");
        File image = new File(path.getPath() + "img/pixel.png");
        text.getParentFile().mkdirs();
        image.getParentFile().mkdirs();
        Files.writeString(text.toPath(), "hello s3");
        // A 3 by 2 PNG, so the image metadata the handler reports can be checked against known
        // dimensions.
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", image);

        ExtensionResultHolder<List<FileUploadResult>> uploaded = new ExtensionResultHolder<>();
        assertThat(files.uploadResources(path, List.of(text, image), uploaded)).isEqualTo(ExtensionResultStatusType.HANDLED_STOP);
        // Results come back in the order of the file list passed in.
        FileUploadResult textResult = uploaded.getResult().get(0);
        FileUploadResult imageResult = uploaded.getResult().get(1);
        assertThat(textResult.getFullUrl()).isEqualTo(PREFIX + "/docs/readme.txt");
        // "hello s3" is 8 bytes in the UTF-8 that writeString uses.
        assertThat(textResult.getFileSize()).isEqualTo(8);
        assertThat(textResult.isLocalResource()).isFalse();
        assertThat(imageResult.getMimeType()).isEqualTo("image/png");
        assertThat(imageResult.getAssetMetadata().getWidth()).isEqualTo(3);
        assertThat(imageResult.getAssetMetadata().getHeight()).isEqualTo(2);
        // Checked in the blob store itself, not through the program.
        assertThat(blobStore.blobExists(BUCKET, "img/pixel.png")).isTrue();

        // read back by its URL, into the tenant's temp directory
        Files.delete(text.toPath());
        ExtensionResultHolder<FileResource> read = new ExtensionResultHolder<>();
        // The local copy was deleted above, so matching content shows the file was downloaded from
        // S3.
        assertThat(files.getResource(textResult.getFullUrl(), "docs/readme.txt", false, read)).isEqualTo(ExtensionResultStatusType.HANDLED_STOP);
        assertThat(read.getResult().getExternalFilePath()).isEqualTo(textResult.getFullUrl());
        assertThat(Files.readString(read.getResult().getFile().toPath())).isEqualTo("hello s3");

        // removal deletes the object and invalidates its path (the object key) at CloudFront
        ExtensionResultHolder<Boolean> removed = new ExtensionResultHolder<>();
        assertThat(files.removeResource(path, imageResult.getFullUrl(), false, removed)).isEqualTo(ExtensionResultStatusType.HANDLED_STOP);
        assertThat(blobStore.blobExists(BUCKET, "img/pixel.png")).isFalse();
        // The stub prints one line per invalidation. The pattern requires the distribution id from
        // the properties and the object key with a leading slash.
        assertThat(cloudFrontOutput.poll(10, TimeUnit.SECONDS)).matches("invalidation I\\d+ TESTDIST /img/pixel.png");

        // local resources are left to other handlers
        assertThat(files.getResource(textResult.getFullUrl(), "docs/readme.txt", true, new ExtensionResultHolder<>())).isEqualTo(ExtensionResultStatusType.NOT_HANDLED);
    }

    @Test
    void readOfAMissingKeyGivesNoResource() throws Exception {
        ExtensionResultHolder<FileResource> read = new ExtensionResultHolder<>();
        // For a key that was never uploaded, the handler declines and leaves the holder empty
        // rather than throwing.
        assertThat(fileServiceExtensionManager.getProxy().getResource(PREFIX + "/none.txt", "none.txt", false, read))
                .isEqualTo(ExtensionResultStatusType.NOT_HANDLED);
        assertThat(read.getResult()).isNull();
    }

    @Test
    void publicUrlOfAName() {
        assertThat(awsS3Config.getExternalResourceName("img/logo.png")).isEqualTo(PREFIX + "/img/logo.png");
        // A leading slash on the name gives the same URL as a name without one.
        assertThat(awsS3Config.getExternalResourceName("/img/logo.png")).isEqualTo(PREFIX + "/img/logo.png");
    }
}
