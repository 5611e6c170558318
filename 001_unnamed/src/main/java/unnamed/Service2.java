package unnamed;

import com.tencent.tpf.service.ServiceException;

/**
 * 简要描述：服务接口的定义。
 * 
 */
public interface Service2 {

    /**
     * 启动服务。
     */
    public void start() throws ServiceException;

}
