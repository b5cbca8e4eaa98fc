/*
 * Rewrites an image path into a static asset URL for the current request, under the identifier
 * "imageUrlRewrite".
 */
package io.lanrara.common.web.expression;

import io.lanrara.common.util.RequestUtil;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.dalnovan.common.file.service.StaticAssetPathService;
import org.dalnovan.common.web.BroadleafRequestContext;
import org.dalnovan.common.web.expression.BroadleafVariableExpression;
import org.springframework.stereotype.Component;

@Component("rcmImageUrlRewriteVariableExpression")
public class ImageUrlRewriteVariableExpression implements BroadleafVariableExpression {
    @Resource(name = "blStaticAssetPathService")
    protected StaticAssetPathService staticAssetPathService;

    @Override
    public String getName() {
        return "imageUrlRewrite";
    }

    public String getGeneratedImageUrl(String imageUrl) {
        // A request context holding a request must be present on the calling thread. Its context
        // path and secure flag are passed on so the asset service builds the address for this
        // request.
        HttpServletRequest request = BroadleafRequestContext.getBroadleafRequestContext().getRequest();

        return staticAssetPathService.convertAssetPath(imageUrl, request.getContextPath(),
                RequestUtil.isRequestSecure(request));
    }
}
