/*
 * Declares no fields beyond the serialization version, so an instance carries no data.
 */
package com.fenvatro.hbrb.responbean;

import java.io.Serializable;

/**
 * 获取积分兑换Bean
 */
public class GetGoldExchangeBean implements Serializable {
	private static final long serialVersionUID = 1L;
}
