package com.tencent.tpf.service;

/**
 * 服务异常
 * 
 */
public class ServiceException extends Exception {
	/**
	 * 创建一个ServiceException
	 * 
	 * @param s 异常信息
	 */
	public ServiceException(String s) {
		super(s);
	}
	private static final long serialVersionUID = 1;
}
