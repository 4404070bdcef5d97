/*
 * Finds the installed apps whose components answer a query and keeps only those whose signing
 * identity checks out, returning one VerifiedComponent per accepted package. The caller sets the
 * rules through configure and then calls verifyComponents, which queries the PackageManager, sets
 * the device manufacturer and hands the matches to verifyPackages. For each package,
 * verifyPackages digests the first signing signature and passes it to buildComponentResult. That
 * method accepts the package either through certificate and signature entries in its manifest
 * metadata (checkSignatureMeta, verifyCertificate) or through the local digest allowlist. Accepted
 * packages are then scored by manufacturer match, trusted-package membership, metadata rules and
 * priority, using the instance fields priority, allowlistHit, trustedFlag and ruleResult that
 * buildComponentResult writes as it goes.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import apkmanager.stringen.v1.Hc6046e76;

import com.huawei.appgallery.serviceverifykit.api.ServiceVerifyKit;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组件校验器
 */
public class ComponentVerifier {
    /**
     * Null makes queryComponents build an Intent from action and query services; ACTIVITY and
     * BROADCAST select the matching PackageManager query and make getPackageName read activityInfo
     * instead of serviceInfo.
     */
    public ServiceVerifyKit.Builder.ComponentType componentType;
    /**
     * Maps a package name to the digest texts accepted for it, and is consulted only when the
     * package's metadata has neither certificate key.
     */
    public Map<String, String[]> allowedSignatures = new HashMap<>();// 本地配置的签名白名单
    /**
     * Read only for allowlist hits, where its value replaces the resolve priority as the base
     * passed to readPriority.
     */
    public Map<String, Integer> packagePriorities = new HashMap<>();// 本地配置的优先级
    /**
     * When empty, buildComponentResult leaves trustedFlag as it was.
     */
    public List<String> trustedPackages = new ArrayList<>();
    /**
     * For each node, a() is a metadata key and b() is the string its value must equal.
     */
    public List<ServiceVerifyKit.b> metaRules = new ArrayList<>();
    /**
     * Compared against the first certificate of the chain parsed from metadata, as is
     * expectedIssuer.
     */
    public String expectedSubject;
    public String expectedIssuer;
    public String action;// 本次查询的action
    public Context context;
    /**
     * If either this key or certificateMetaKey is present, the package goes down the certificate
     * path, but only having both can pass it.
     */
    public String signatureMetaKey; // 证书验签签名值标签
    public String certificateMetaKey; // 证书验签证书值标签
    public Intent queryIntent;
    public int queryFlags;
    /**
     * Any other value logs once per rule and yields a rule result of 0.
     */
    public int matchMode = 0; // 校验项匹配方式，1：全部匹配，2：统计匹配个数
    public int priority = 0; // 装配优先级
    public int allowlistHit = 0; // 白名单校验
    public int trustedFlag = 0; // 可信状态
    public int ruleResult = 0; // 校验项结果
    /**
     * Filled in by verifyComponents before any package is checked, and compared by
     * matchManufacturer.
     */
    public String manufacturer; // 当前机器生产商
    public String manufacturerMetaKey;
    /**
     * Empty means Build.MANUFACTURER is used; otherwise it is the argument handed to
     * lookupVendorValue.
     */
    public String vendorClassName;


    /**
     * 创建组件校验器
     */
    public ComponentVerifier(Context context) {
        this.context = context;
    }

    /**
     * 获取生产商
     */
    public static String lookupVendorValue(String manufacturerKey) {
        // Loads a class by name through reflection and calls its static one-String method with
        // manufacturerKey, casting the return to String.
        Class<?> clazz = null;
        String tag = Hc6046e76._se_v1("").intern();
        String className = Hc6046e76._se_v1("").intern();
        String notFoundMessage = Hc6046e76._se_v1("").intern();
        String errorMessage = Hc6046e76._se_v1("").intern();
        try {
            clazz = Class.forName(className);
            String methodName = Hc6046e76._se_v1("").intern();
            return (String) clazz.getMethod(methodName, String.class).invoke(null, manufacturerKey);
        } catch (ClassNotFoundException e) {
            VerifyLog.INSTANCE.log(tag, notFoundMessage);
        } catch (Exception e) {
            VerifyLog.INSTANCE.log(tag, errorMessage);
        }
        // Any failure yields an empty string, so a package declaring a non-empty manufacturer then
        // gets -1 from matchManufacturer.
        return "";
    }

    /**
     * 读取优先级
     *
     * @param metaData  metaData值
     * @param localPriority 本地优先级
     * @return 本地优先级加上三方定义的优先级；三方未定义或定义有误时，本地优先级加1000
     */
    public final int readPriority(Bundle metaData, int localPriority) {
        // 读取三方定义的优先级
        String priorityKey = Hc6046e76._se_v1("").intern();
        String wrongPriorityPrefix = Hc6046e76._se_v1("").intern();
        String wrongPrioritySuffix = Hc6046e76._se_v1("").intern();
        String tag = Hc6046e76._se_v1("").intern();
        // Example: localPriority 5 with a metadata priority of 20 gives 25; with no priority key
        // it gives 1005.
        if (metaData.containsKey(priorityKey)) {
            try {
                localPriority += metaData.getInt(priorityKey);
            } catch (Exception e) {
                VerifyLog.INSTANCE.log(tag, wrongPriorityPrefix + metaData.getString(priorityKey) + wrongPrioritySuffix);
                // A value that cannot be read as an int is treated the same as a missing key.
                localPriority += 1000;
            }
        } else {
            // 三方未定义优先级，优先级加1000
            localPriority += 1000;
        }
        return localPriority;
    }


    /**
     * 检查组件校验项
     *
     * @param metaData 标签内容
     * @param nodeMode 本地校验结点模式
     * @param nodes    校验项集合
     * @return 模式1：全部匹配返回1，否则返回0；模式2：返回匹配的校验项个数
     */
    public final int checkMetaRules(Bundle metaData, int nodeMode, List<ServiceVerifyKit.b> nodes) {
        int sum = 0;
        String tag = Hc6046e76._se_v1("").intern();
        String nodeModeErrorMessage = Hc6046e76._se_v1("").intern();
        for (ServiceVerifyKit.b node : nodes) {
            // In mode 1 sum is set to 1, not incremented, so three matching nodes return 1, and
            // the first miss returns 0 at once.
            if (nodeMode == 1) {//校验所有全否则失败
                // 第三方未配置对应的标签，或者配置的内容不匹配，返回0
                if (metaData.containsKey(node.a()) && metaData.get(node.a()).toString().equals(node.b())) {
                    sum = 1;
                } else {
                    return 0;
                }
            } else if (nodeMode == 2) {// 统计匹配的校验项个数
                // Example: three nodes of which two match give 2.
                sum += metaData.containsKey(node.a()) && metaData.get(node.a()).toString().equals(node.b()) ? 1 : 0;
            } else {
                // Unknown modes log for every node and leave sum at 0.
                VerifyLog.INSTANCE.log(tag, nodeModeErrorMessage);
            }
        }
        return sum;
    }

    /**
     * 校验制造商信息
     *
     * @param metaData     标签内容
     * @param manufacturer 手机生产商
     * @return 返回1 匹配成功 返回-1 不匹配 返回0 无约束
     */
    public final int matchManufacturer(Bundle metaData, String manufacturer) {
        if (metaData.containsKey(manufacturerMetaKey)) {   //比较手机生产商信息
            // The comparison ignores case, so a metadata value of "HUAWEI" matches a manufacturer
            // of "Huawei" and gives 1.
            return metaData.getString(manufacturerMetaKey).equalsIgnoreCase(manufacturer) ? 1 : -1;
        } else {
            return 0;
        }
    }

    /**
     * 遍历可信应用列表，判断该包名是否在可信应用列表中
     *
     * @param trustedPackages 可信应用列表
     * @return trustedFlag 是否可信标志
     */
    public final int containsPackage(String packageName, List<String> trustedPackages) {
        int trustedFlag = 0;
        for (String trustedPackage : trustedPackages) {
            // The loop does not stop early; once a match sets 1 it stays 1, and duplicate entries
            // change nothing.
            trustedFlag = trustedPackage.equals(packageName) ? 1 : trustedFlag;
        }
        return trustedFlag;
    }

    /**
     * 构建单个组件的验证结果
     */
    public final VerifiedComponent buildComponentResult(PackageInfo packageInfo, String digestText, String packageName,
                                                        int localPriority) {
        // 提取packageInfo里的metadata
        Bundle metaData = packageInfo.applicationInfo.metaData;
        String tag = Hc6046e76._se_v1("").intern();
        // Without metadata neither the certificate check nor the manufacturer check can run, so
        // the package is rejected.
        if (metaData == null) {
            VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern() + packageName + Hc6046e76._se_v1("").intern());
            return null;
        }
        // Computed before the signature checks, but only used in the returned result.
        int manufacturer = matchManufacturer(metaData, this.manufacturer);
        // The certificate path takes precedence: if either key is present, the allowlist is never
        // consulted, even for a listed digest.
        if (metaData.containsKey(signatureMetaKey) || metaData.containsKey(certificateMetaKey)) { // 有任一个证书相关字段
            if (!checkSignatureMeta(metaData, packageName, digestText)) {
                VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern() + packageName);
                return null;
            } else {
                // The resolve priority from the query becomes the base, and allowlistHit is reset
                // because this acceptance came from the certificate.
                this.priority = localPriority;
                this.allowlistHit = 0;
            }
        } else if (isAllowedSignature(packageName, digestText)) {
            this.allowlistHit = 1;
            // The base priority comes from packagePriorities for this package, not from the
            // resolve priority.
            this.priority = packagePriorities.get(packageName);
            // 白名单匹配成功，可信
        } else {
            VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern() + packageName);
            return null;
        }
        // 校验可信应用列表，若该服务包名属于可信应用，设置trustedFlag为1
        if (!this.trustedPackages.isEmpty()) {
            this.trustedFlag = containsPackage(packageName, this.trustedPackages);
        }
        // 校验服务提供方metaData中的校验项
        if (!this.metaRules.isEmpty()) {
            this.ruleResult = checkMetaRules(metaData, this.matchMode, this.metaRules);
        }
        // Example: an allowlisted package with local priority 10 and no priority key in its
        // metadata gets 1010.
        return new VerifiedComponent(packageName, readPriority(metaData, this.priority), this.allowlistHit, manufacturer,
                this.trustedFlag, this.ruleResult);
    }

    /**
     * 获取包名
     */
    public final String getPackageName(ResolveInfo resolveInfo) {
        ApplicationInfo applicationInfo;
        // Activities and receivers both carry activityInfo; every other type, including null,
        // reads serviceInfo, matching the service query queryComponents makes in those cases.
        if (componentType == ServiceVerifyKit.Builder.ComponentType.ACTIVITY || componentType == ServiceVerifyKit.Builder.ComponentType.BROADCAST) {
            applicationInfo = resolveInfo.activityInfo.applicationInfo;
        } else {
            applicationInfo = resolveInfo.serviceInfo.applicationInfo;
        }
        return applicationInfo.packageName;
    }

    /**
     * 查询并校验组件signature
     */
    public List<VerifiedComponent> verifyComponents() {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> components = queryComponents(packageManager);
        // No matching components gives null, whereas components that all fail verification give an
        // empty list from verifyPackages.
        if (components.size() == 0) {
            return null;
        }
        manufacturer = TextUtils.isEmpty(vendorClassName) ? Build.MANUFACTURER : lookupVendorValue(vendorClassName);
        // The two added flags make packageInfo carry signatures and applicationInfo.metaData,
        // which every later check reads.
        return verifyPackages(components, packageManager, queryFlags | PackageManager.GET_SIGNATURES | PackageManager.GET_META_DATA);
    }

    /**
     * 查询组件
     *
     * @return 查询到的组件列表
     */
    public final List<ResolveInfo> queryComponents(PackageManager packageManager) {
        Intent intent = queryIntent;
        // With no component type, action alone drives the query and queryIntent is ignored.
        if (componentType == null) {
            // 未设置组件类型时使用action查询
            intent = new Intent(this.action);
        } else {
            if (componentType == ServiceVerifyKit.Builder.ComponentType.ACTIVITY) {
                return packageManager.queryIntentActivities(queryIntent, queryFlags);
            } else if (componentType == ServiceVerifyKit.Builder.ComponentType.BROADCAST) {
                return packageManager.queryBroadcastReceivers(queryIntent, queryFlags);
            }
        }
        // Reached both for a null type (with the action Intent) and for any type other than
        // ACTIVITY and BROADCAST (with queryIntent).
        return packageManager.queryIntentServices(intent, queryFlags);
    }

    /**
     * 验证所有label的签名，并提取关键信息
     */
    public final List<VerifiedComponent> verifyPackages(List<ResolveInfo> components,
                                                        PackageManager packageManager, int flags) {
        String tag = Hc6046e76._se_v1("").intern();
        String packagePrefix = Hc6046e76._se_v1("").intern();
        String nameNotFoundMessage = Hc6046e76._se_v1("").intern();
        String appInfoNullMessage = Hc6046e76._se_v1("").intern();
        String signatureNullMessage = Hc6046e76._se_v1("").intern();
        String signatureEmptyMessage = Hc6046e76._se_v1("").intern();
        String digestErrorMessage = Hc6046e76._se_v1("").intern();
        List<VerifiedComponent> serviceVerifierResults = new ArrayList<>();
        // 按照list的index的升序验证各个service
        for (ResolveInfo label : components) {
            String packageName = getPackageName(label);
            String digestText;
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(packageName, flags);
            } catch (PackageManager.NameNotFoundException e) {
                VerifyLog.INSTANCE.log(tag, packagePrefix + packageName + nameNotFoundMessage);
                continue;
            }
            if (packageInfo.applicationInfo == null) { // 检查应用信息
                VerifyLog.INSTANCE.log(tag, packagePrefix + packageName + appInfoNullMessage);
                continue;
            }
            Signature[] signatures = packageInfo.signatures;
            if (signatures == null || signatures.length <= 0) { // 检查签名信息
                VerifyLog.INSTANCE.log(tag, packagePrefix + packageName + signatureNullMessage);
                continue;
            }
            // Only the first signature is digested, so any further signing certificates do not
            // affect the outcome.
            byte[] signatureDigests = signatures[0].toByteArray();
            if (signatureDigests.length == 0) {
                VerifyLog.INSTANCE.log(tag, packagePrefix + packageName + signatureEmptyMessage);
                continue;
            }
            MessageDigest messageDigest;
            try {
                // The algorithm name comes from a string constant; if it is unavailable, each
                // package is logged and skipped.
                messageDigest = MessageDigest.getInstance(Hc6046e76._se_v1("").intern());
            } catch (NoSuchAlgorithmException e) {
                VerifyLog.INSTANCE.log(tag, packagePrefix + packageName + digestErrorMessage);
                continue;
            }
            byte[] signatureDigest = messageDigest.digest(signatureDigests);
            // This text is what isAllowedSignature compares and what checkSignatureMeta signs
            // over.
            digestText = DigestEncoder.encode(signatureDigest, true); // 将签名摘要转换为字符串
            // label.priority is the resolve priority reported by the query and becomes
            // localPriority.
            VerifiedComponent verifiedComponent = buildComponentResult(packageInfo, digestText, packageName, label.priority);
            if (verifiedComponent == null) {
                continue;
            }
            serviceVerifierResults.add(verifiedComponent);
        }
        return serviceVerifierResults;
    }

    /**
     * 配置组件校验器
     *
     * @param action              action
     * @param expectedSubject     证书主题
     * @param expectedIssuer      证书颁发者
     * @param signatureMetaKey    验签签名值标签
     * @param certificateMetaKey  验签证书值标签
     * @param allowedSignatures   本地配置的签名白名单
     * @param packagePriorities   本地配置的优先级
     * @param queryFlags          查询flag
     * @param trustedPackages     可信应用列表
     * @param metaRules           校验项列表
     * @param matchMode           匹配方式
     * @param manufacturerMetaKey 制造商标签
     * @param vendorClassName     获取生产商时使用的参数
     * @param queryIntent         查询组件使用的Intent
     * @param componentType       组件类型
     */
    public void configure(String action, // 配置查询条件
                          String expectedSubject, // 期望主题
                          String expectedIssuer, // 期望颁发者
                          String signatureMetaKey, // 签名标签
                          String certificateMetaKey, // 证书标签
                          Map<String, String[]> allowedSignatures, // 本地签名白名单
                          Map<String, Integer> packagePriorities, // 本地优先级
                          int queryFlags, List<String> trustedPackages, // 可信白名单
                          List<ServiceVerifyKit.b> metaRules, // 校验节点
                          int matchMode, // 校验节点校验方式
                          String manufacturerMetaKey, // 生产商标签
                          String vendorClassName, Intent queryIntent, ServiceVerifyKit.Builder.ComponentType componentType) {
        // Every setting is replaced; the maps and lists are kept by reference, so later changes by
        // the caller show up in the next verification.
        this.action = action;
        this.expectedSubject = expectedSubject;
        this.expectedIssuer = expectedIssuer;
        this.signatureMetaKey = signatureMetaKey;
        this.certificateMetaKey = certificateMetaKey;
        this.allowedSignatures = allowedSignatures;
        this.packagePriorities = packagePriorities;
        this.queryFlags = queryFlags;
        this.trustedPackages = trustedPackages;
        this.metaRules = metaRules;
        this.matchMode = matchMode;
        this.manufacturerMetaKey = manufacturerMetaKey;
        this.vendorClassName = vendorClassName;
        this.queryIntent = queryIntent;
        this.componentType = componentType;
    }

    /**
     * 校验签名标签
     *
     * @return Boolean类型 验证结果，验签成功返回true，验签失败返回false
     */
    public final boolean checkSignatureMeta(Bundle metaData, String packageName, String digestText) {
        String tag = Hc6046e76._se_v1("").intern();
        // Both keys must be present; having only one of them logs and fails.
        if (metaData.containsKey(signatureMetaKey) && metaData.containsKey(certificateMetaKey)) { // 两个证书相关字段都存在
            // The signed content joins the package name and the signing digest with a fixed
            // string, so a signature only fits this package signed with this key.
            if (verifyCertificate(packageName + Hc6046e76._se_v1("").intern() + digestText,
                    metaData.getString(signatureMetaKey), metaData.getString(certificateMetaKey))) {
                return true;
            }
            VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern());
        } else {
            VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern() + packageName + Hc6046e76._se_v1("").intern());
        }
        return false;
    }

    /**
     * 遍历白名单列表，判断该包名是否位于列表中并且签名是否与白名单服务相同
     *
     * @return Boolean类型 验签结果，验签成功返回true，验签失败返回false
     */
    public final boolean isAllowedSignature(String packageName, String digestText) {
        // Digest texts must match exactly, including case; a null array for the package counts as
        // no match.
        if (allowedSignatures.containsKey(packageName)) {
            String[] validDigests = allowedSignatures.get(packageName);
            if (validDigests != null) {
                for (String validDigest : validDigests) {
                    if (digestText.equals(validDigest)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    // 验证证书
    public final boolean verifyCertificate(String nonce, String signatureText, String certificateText) {
        String tag = Hc6046e76._se_v1("").intern();
        // The checks run in order: parse the chain, verify it against root certificates taken from
        // context, check subject and issuer on the first certificate, then check the signature
        // over the nonce.
        if (TextUtils.isEmpty(signatureText) || TextUtils.isEmpty(certificateText)) {
            VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern());
            return false;
        }
        List<X509Certificate> certificates = CertificateUtils.parseCertificates(certificateText);
        if (certificates.size() == 0) {
            VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern());
            return false;
        }
        List<X509Certificate> rootCerts = CertificateUtils.getRootCertificates(context);
        if (!CertificateUtils.verifyChain(rootCerts, certificates)) {
            VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern());
            return false;
        }
        X509Certificate certificate = certificates.get(0);
        if (!CertificateUtils.checkSubject(certificate, expectedSubject)) {
            VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern());
            return false;
        }
        if (!CertificateUtils.checkIssuer(certificate, expectedIssuer)) {
            VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern());
            return false;
        }
        byte[] content = null;
        try {
            // If the encoding is unsupported, the error is logged and content stays null when it
            // reaches verifySignature.
            content = nonce.getBytes(Hc6046e76._se_v1("").intern());
        } catch (UnsupportedEncodingException e) {
            VerifyLog.INSTANCE.logWithThrowable(tag, Hc6046e76._se_v1("").intern(), e);
        }
        // The signature text is decoded into bytes and checked with the first certificate of the
        // chain.
        byte[] signatureBytes = SignatureDecoder.decode(signatureText);
        if (CertificateUtils.verifySignature(certificate, content, signatureBytes)) {
            return true;
        } else {
            VerifyLog.INSTANCE.log(tag, Hc6046e76._se_v1("").intern());
            return false;
        }
    }
}
