/*
 * Splits the payment result string into three fields; a null input or a missing part leaves that
 * field null.
 */
package com.alipay.sdk.pay.demo;

/**
 * The answer of a payment, parsed from the SDK's result string
 * resultStatus={...};result={...};memo={...}. 支付结果
 */
public class PayResult {
	private String resultStatus;
	private String result;
	private String memo;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			// resultStatus is tested before result because "resultStatus" also starts with
			// "result" and would otherwise fill the wrong field.
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			} else if (part.startsWith("memo")) {
				memo = getValue(part, "memo");
			}
		}
	}

	/** The text between "key={" and the last "}". */
	private String getValue(String content, String key) {
		String prefix = key + "={";
		// The value ends at the last brace, so braces inside it are kept: "memo={a{b}}" gives
		// "a{b}".
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	/** 9000 paid, 8000 in progress, 4000 failed, 6001 cancelled, 6002 network error. */
	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}

	public String getMemo() {
		return memo;
	}

	@Override
	public String toString() {
		// Rebuilds the raw format, with memo placed before result.
		return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
	}
}
