package com.lanlatix.weparty.module.family.view

/**
 * 没有任何内容的类
 */
class FamilyViewMarker
