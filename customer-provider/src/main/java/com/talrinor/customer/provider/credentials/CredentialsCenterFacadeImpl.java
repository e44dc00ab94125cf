/*
 * Answers queries and changes about certificates, delegating storage and transactions to
 * CredentialsDao and identity checks to NciicClient. Each certificate-keyed method goes through
 * byCertificate. It resolves the type code, trims the number and runs the work through dao.answer,
 * with a transaction only for the name and number changes. The real-name queries read successful
 * CERTIFICATE_RECORD rows, and getCredentialsInfo reads the CERT_CREDENTIALS row. Both identity
 * checks share checkIdentity, which differs only in whether that row is read first and written
 * afterwards.
 */
package com.talrinor.customer.provider.credentials;

import com.talrinor.customer.api.CredentialsCenterFacade;
import com.talrinor.customer.common.code.CustomerResultCode;
import com.talrinor.customer.common.dto.cert.CredentialsDTO;
import com.talrinor.customer.common.dto.cert.CredentialsInfoDTO;
import com.talrinor.customer.common.dto.cert.NciicParamDTO;
import com.talrinor.customer.common.enums.CertificateCardTypeEnum;
import com.talrinor.customer.common.enums.cert.FlowEnum;
import com.talrinor.customer.common.result.dto.CertCustomerRelationResultDTO;
import com.talrinor.customer.common.result.dto.CredentialsResultDTO;
import com.talrinor.customer.common.result.dto.NciicResultDTO;
import com.talrinor.customer.provider.dao.DbException;
import com.talrinor.customer.provider.support.Results;
import com.talrinor.nciic.NciicClient;
import com.talrinor.nciic.NciicIdentity;
import com.talrinor.wallet.common.dto.Result;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * 证件中心：证件的实名关系（CERTIFICATE_RECORD）、证件信息（CERT_CREDENTIALS）、证件号与姓名的更正（连同实名、打款、
 * 快捷记录，每处改动记入 CERT_CREDENTIALS_LOG）与公安网身份核查（经 NCIIC 替身）。证件类型为空时按身份证。
 */
public class CredentialsCenterFacadeImpl implements CredentialsCenterFacade {
    private static final Logger logger = LoggerFactory.getLogger(CredentialsCenterFacadeImpl.class);

    /**
     * Column names spliced into dao.change's SQL. The value must be exactly "NAME" for the name
     * branch there; any other field is handled as the certificate number, stored as cipher and
     * MD5.
     */
    private static final String FIELD_NUMBER = "CERTIFICATE_NO";
    private static final String FIELD_NAME = "NAME";

    private final CredentialsDao dao;
    private final NciicClient nciic;

    public CredentialsCenterFacadeImpl(CredentialsDao dao, NciicClient nciic) {
        this.dao = dao;
        this.nciic = nciic;
    }

    @Override
    public Result<CustomerResultCode, Boolean> isCredentialsRealNamed(CredentialsDTO credentials) {
        // True when at least one successful record exists. A blank number or unknown type answers
        // INVALID_PARAMS rather than false.
        return byCertificate("isCredentialsRealNamed", credentials, false,
                (type, no) -> Results.success(!dao.successRecordsOf(type, no).isEmpty()));
    }

    /**
     * 证件的成功实名记录：根账户为非关联认证记录的客户（没有时为关联记录所记的根账户），关联客户为关联认证记录的客户
     */
    @Override
    public Result<CustomerResultCode, CertCustomerRelationResultDTO> findRealNamedCustomer(CredentialsDTO credentials) {
        // Records arrive oldest first. The root is therefore the customer of the oldest
        // non-relative record, and the fallback is the ROOT_CUSTOMER_ID of the oldest relative
        // record. For example, relative A (root R), then normal B, then normal C gives root B and
        // relatives [A]. Only relatives A (root R) and D (root S) give root R and relatives [A,
        // D].
        return byCertificate("findRealNamedCustomer", credentials, false, (type, no) -> {
            List<Map<String, Object>> records = dao.successRecordsOf(type, no);
            if (records.isEmpty()) {
                return Results.fail(CustomerResultCode.CREDENTIALS_SUCCESS_REALNAME_NOT_EXIT);
            }
            CertCustomerRelationResultDTO relation = new CertCustomerRelationResultDTO();
            List<String> relatives = new ArrayList<String>();
            String rootOfRelatives = null;
            for (Map<String, Object> record : records) {
                // A record whose FLOW is null or holds another id counts as non-relative.
                if (FlowEnum.RELATIVE.getId().equals(record.get("FLOW"))) {
                    relatives.add((String) record.get("CUSTOMER_ID"));
                    if (rootOfRelatives == null) {
                        rootOfRelatives = (String) record.get("ROOT_CUSTOMER_ID");
                    }
                } else if (relation.getRootCustomer() == null) {
                    relation.setRootCustomer((String) record.get("CUSTOMER_ID"));
                }
            }
            if (relation.getRootCustomer() == null) {
                relation.setRootCustomer(rootOfRelatives);
            }
            relation.setRelativeCustomers(relatives);
            return Results.success(relation);
        });
    }

    @Override
    public Result<CustomerResultCode, CredentialsResultDTO> getCredentialsInfo(CredentialsDTO credentials) {
        return byCertificate("getCredentialsInfo", credentials, false, (type, no) -> {
            Map<String, Object> row = dao.credentials(type, no);
            if (row == null) {
                return Results.fail(CustomerResultCode.NO_SUCH_DATA);
            }
            // fillCredentials decrypts the stored number, so the caller gets it in plain form.
            return Results.success(fillCredentials(new CredentialsResultDTO(), row));
        });
    }

    /**
     * 证件号改为 newCertificateNo：证件行、实名记录、打款与快捷记录一并修改
     */
    @Override
    public Result<CustomerResultCode, Boolean> updateCredentialsNo(CredentialsInfoDTO credentialsData) {
        // A null DTO yields a null new value, so change answers INVALID_PARAMS before the
        // certificate is looked at.
        return change(credentialsData, FIELD_NUMBER, credentialsData == null ? null : credentialsData.getNewCertificateNo());
    }

    /**
     * 证件姓名改为 newName：证件行、实名记录、打款与快捷记录一并修改
     */
    @Override
    public Result<CustomerResultCode, Boolean> updateCredentialsName(CredentialsInfoDTO credentialsData) {
        return change(credentialsData, FIELD_NAME, credentialsData == null ? null : credentialsData.getNewName());
    }

    /**
     * INVALID_PARAMS for a missing number or an unknown type, else the work's answer for the type code and the number
     */
    private <T> Result<CustomerResultCode, T> byCertificate(String job, CredentialsDTO credentials, boolean transaction,
                                                          BiFunction<String, String, Result<CustomerResultCode, T>> work) {
        // A missing DTO, a blank number and an unknown type all end as a null type and share one
        // INVALID_PARAMS answer.
        String type = credentials == null || StringUtils.isBlank(credentials.getCertificateNo()) ? null
                : typeCode(credentials.getCertificateType());
        // The work runs inside dao.answer, so within a transaction every step shares it. Outside
        // one, only database faults become result codes, and other runtime exceptions propagate to
        // the caller.
        return type == null ? Results.<T>fail(CustomerResultCode.INVALID_PARAMS)
                : dao.answer(job, transaction, () -> work.apply(type, credentials.getCertificateNo().trim()));
    }

    /**
     * changes the field to the new value (trimmed; INVALID_PARAMS when blank) in every table that holds the certificate,
     * in one transaction, each changed row logged; NO_SUCH_DATA when no table holds it
     */
    private Result<CustomerResultCode, Boolean> change(CredentialsInfoDTO data, String field, String newValue) {
        // Checked before the certificate, so a blank new value answers INVALID_PARAMS even for a
        // valid certificate.
        if (StringUtils.isBlank(newValue)) {
            return Results.fail(CustomerResultCode.INVALID_PARAMS);
        }
        // dao.change gets the MD5 of the trimmed old number and returns the rows changed, summed
        // over all four tables. Zero means no table holds the certificate. A failing step surfaces
        // through dao.answer as that step's code.
        return byCertificate("credentials change of " + field, data, true, (type, no) ->
                dao.change(field, type, CredentialsDao.md5(no), newValue.trim()) == 0
                        ? Results.<Boolean>fail(CustomerResultCode.NO_SUCH_DATA) : Results.success(Boolean.TRUE));
    }

    /**
     * 证件行中有一致的核查答复时据此答复（姓名不同 NCIIC_CHECK_FAIL），否则询问公安网并把答复记入证件行（计一次校验）
     */
    @Override
    public Result<String, NciicResultDTO> getIdCard(NciicParamDTO idCard) {
        return checkIdentity(idCard, true);
    }

    /**
     * 直接询问公安网，不读也不记证件行
     */
    @Override
    public Result<String, NciicResultDTO> getIdCardFromNciic(NciicParamDTO idcard) {
        return checkIdentity(idcard, false);
    }

    /** the identity check; with the credentials row (read first, the answer kept) when asked */
    private Result<String, NciicResultDTO> checkIdentity(NciicParamDTO param, boolean withRow) {
        // Both the number and the name are required here, unlike the query methods.
        String type = param == null || StringUtils.isBlank(param.getCertificateNo()) || StringUtils.isBlank(param.getName())
                ? null : typeCode(param.getCertificateType());
        if (type == null) {
            return Results.error(CustomerResultCode.INVALID_PARAMS);
        }
        String name = param.getName().trim();
        String certificateNo = param.getCertificateNo().trim();
        try {
            Map<String, Object> row = withRow ? dao.credentials(type, certificateNo) : null;
            // The stored answer is reused only when the row has a NAME and NCIIC_RESULT is 1. The
            // name match is recomputed against the trimmed request name, so a different name
            // answers NCIIC_CHECK_FAIL without a query. The number returned is the decrypted
            // stored one.
            if (row != null && row.get("NAME") != null && Integer.valueOf(1).equals(row.get("NCIIC_RESULT"))) {
                return nciicAnswer(type, name, new NciicIdentity(CredentialsDao.decrypt(row.get("CERTIFICATE_NO")),
                        name.equals(row.get("NAME")), (Integer) row.get("NCIIC_CERT_STATUS"), (String) row.get("NCIIC_HEAD_PHOTO")));
            }
            NciicIdentity answer;
            try {
                // A runtime exception from the client becomes CALL_SERVICE_FAIL and nothing is
                // saved. A null answer means the number is not on file.
                answer = nciic.query(certificateNo, name);
            } catch (RuntimeException e) {
                logger.error("NCIIC query failed", e);
                return Results.error(CustomerResultCode.CALL_SERVICE_FAIL);
            }
            if (withRow) {
                // Saved with the requested name even for a null or mismatching answer, which is
                // recorded as no match with null status and photo.
                dao.saveNciicAnswer(type, certificateNo, name, answer != null && answer.isNameMatches(),
                        answer == null ? null : answer.getCertStatus(), answer == null ? null : answer.getHeadPhoto());
            }
            return nciicAnswer(type, name, answer);
        } catch (DbException e) {
            logger.error("getIdCard error", e);
            return Results.error(Results.dbCode(e));
        }
    }

    /** NO_SUCH_DATA for a number not on file, NCIIC_CHECK_FAIL for a name that disagrees, else the answer */
    private static Result<String, NciicResultDTO> nciicAnswer(String type, String name, NciicIdentity answer) {
        // The null check comes first, so an unknown number answers NO_SUCH_DATA rather than a name
        // failure.
        if (answer == null) {
            return Results.error(CustomerResultCode.NO_SUCH_DATA);
        }
        if (!answer.isNameMatches()) {
            return Results.error(CustomerResultCode.NCIIC_CHECK_FAIL);
        }
        NciicResultDTO result = new NciicResultDTO();
        // The name echoed back is the requested one and the type is the resolved code, not the
        // caller's raw value.
        result.setName(name);
        result.setCertificateType(type);
        result.setCertificateNumber(answer.getCertificateNo());
        result.setHeadPhoto(answer.getHeadPhoto());
        result.setCertStatus(answer.getCertStatus());
        return Results.ok(result);
    }

    /** the certificate type code (ID card when none), or null when the type is unknown */
    private static String typeCode(String certificateType) {
        if (certificateType == null) {
            // A null type defaults to the ID card code. Any other value must be known to
            // CertificateCardTypeEnum, or the caller answers INVALID_PARAMS.
            return CertificateCardTypeEnum.ID_CARD.getCode();
        }
        CertificateCardTypeEnum type = CertificateCardTypeEnum.getEnum(certificateType);
        return type == null ? null : type.getCode();
    }

    /** the credentials row's fields into the answer (nothing for no row); the answer */
    static CredentialsResultDTO fillCredentials(CredentialsResultDTO result, Map<String, Object> row) {
        // With no row the given result is returned as it came in, so a caller can pass a
        // pre-filled result.
        if (row == null) {
            return result;
        }
        result.setCertificateType((String) row.get("CERTIFICATE_TYPE"));
        result.setCertificateNo(CredentialsDao.decrypt(row.get("CERTIFICATE_NO")));
        result.setCertificateNoMD5((String) row.get("CERTIFICATE_NO_MD5"));
        result.setName((String) row.get("NAME"));
        result.setNciicResult((Integer) row.get("NCIIC_RESULT"));
        result.setCertStatus((Integer) row.get("NCIIC_CERT_STATUS"));
        result.setHeadPhoto((String) row.get("NCIIC_HEAD_PHOTO"));
        result.setCheckTimes((Integer) row.get("CHECK_TIMES"));
        result.setCheckTime(CredentialsDao.date(row.get("CHECK_TIME")));
        return result;
    }
}
