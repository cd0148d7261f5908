package com.smart.core.cmsdata.api.v1_1.service;

public interface WeiXinService {
}
