package com.dornemex.portal.plt.widget.common.exception;

import com.dornemex.portal.biz.common.exception.BizException;

import java.util.Map;

/**
 * Widget-module business exception. Every constructor only passes its arguments on to
 * BizException, so error codes and message parameters are handled there.
 */
public class WidgetBizException  extends BizException{

	private static final long serialVersionUID = 1L;

	/**
	 * <p>Description： 默认构造函数</p>
	 */
	public WidgetBizException(){
		
	}

	/**
	 * <p>Description： Portal异常的构造函数</p>
	 * @param errCode：异常错误码
	 */
	public WidgetBizException(String errCode) {
		super(errCode);
		
	}

	/**
	 * <p>Description： Portal异常的构造函数</p>
	 * @param errCode：异常错误码
	 * @param cause：原始异常
	 */
	public WidgetBizException(String errCode, Throwable cause) {
		super(errCode, cause);
		
	}

	/**
	 * <p>Description： Portal异常的构造函数</p>
	 * @param errCode：异常错误码
	 * @param contextParams：错误消息中的参数
	 */
	public WidgetBizException(String errCode, Map<String, Object> contextParams){
		super(errCode, contextParams);
		
	}

	/**
	 * <p>Description： Portal异常的构造函数</p>
	 * @param errCode：异常错误码
	 * @param cause：原始异常
	 * @param contextParams：错误消息中的参数
	 */
	public WidgetBizException(String errCode, Throwable cause, Map<String, Object> contextParams) {
		super(errCode, cause, contextParams);
		
	}

}
