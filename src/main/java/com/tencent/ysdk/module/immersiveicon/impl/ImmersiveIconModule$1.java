package com.tencent.ysdk.module.immersiveicon.impl;
