package com.xw.dddt.bean

/**
 * Stored under UserInfo.receiveInfo; nothing reads its contents.
 */
class UploadStepBean
