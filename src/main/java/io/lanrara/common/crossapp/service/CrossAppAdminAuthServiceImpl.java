/*
 * Builds the relative walk-through link an admin follows to sign into the site, and generates
 * random tokens for it. The link carries the URL-encoded forward target and a comma-joined role
 * list, which defaults to the admin, CSR and user roles. Token generation ignores the admin id and
 * roles and stores nothing itself.
 */
package io.lanrara.common.crossapp.service;

import io.lanrara.common.util.ExceptionUtil;
import io.lanrara.common.util.RandomUtil;
import io.lanrara.common.util.type.RandomCharEnumType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import jakarta.annotation.Resource;

import org.apache.commons.collections4.CollectionUtils;
import org.dalnovan.common.crossapp.service.CrossAppAdminAuthService;
import org.springframework.stereotype.Service;

@Service
public class CrossAppAdminAuthServiceImpl implements CrossAppAdminAuthService {
    @Resource(name = "rcmCrossAppService")
    protected CrossAppService crossAppService;

    @Override
    public String getRedirectUrlForSiteAuth(String forwardUrl, List<String> rolesToContrib) {
        return getUrl(forwardUrl, rolesToContrib);
    }

    private String getUrl(String forwardUrl, List<String> rolesToContrib){
        try {
            // Encoding keeps the target's own ? and & from splitting the link; for example /a?b=1
            // becomes %2Fa%3Fb%3D1. A null forwardUrl throws NullPointerException here.
            forwardUrl = URLEncoder.encode(forwardUrl, "UTF-8");

            StringBuilder builder = new StringBuilder();
            builder.append("walk-through");
            builder.append("?redirectUrl=");
            builder.append(forwardUrl);

            // A null role list and an empty one both get the default three roles.
            if(CollectionUtils.isEmpty(rolesToContrib)){
                builder.append("&roles=");
                builder.append("ROLE_ADMIN");
                builder.append(",ROLE_CSR");
                builder.append(",ROLE_USER");
            } else {
                builder.append("&roles=");
                // The counter puts a comma before every role except the first, so [A, B] gives
                // roles=A,B. Role names are not URL-encoded.
                int i = 0;
                for(String role : rolesToContrib){
                    if(i > 0){
                        builder.append(",");
                    }
                    builder.append(role);
                    i++;
                }
            }

            return builder.toString();
        } catch (UnsupportedEncodingException e){
            ExceptionUtil.printStackTrace(e);
            return null;
        }
    }

    @Override
    public String generateTokenForSiteAuth(Long adminUserId) {
        return generateTokenForSiteAuth(adminUserId, null);
    }

    @Override
    public String generateTokenForSiteAuth(Long adminUserId, List<String> rolesToContrib) {
        // Neither argument has any effect on the token.
        return generateToken();
    }

    private String generateToken(){
        String token = null;
        int i = 0;
        // The loop retries only when the random source throws NoSuchAlgorithmException. After
        // eleven failed tries the counter passes 10 and the fixed fallback string is returned
        // instead.
        while (token == null){
            if(i > 10){
                token = "CAN_NOT_GENERATE";
                break;
            }
            try{
                token = RandomUtil.generateRandomString(RandomCharEnumType.CHARACTER, 16, true);
            } catch (NoSuchAlgorithmException e){}
            i++;
        }
        return token;
    }
}
