package com.lanlatix.weparty.module.couple.data

import app.diff.DiffableItem

// The diff callbacks use the interface's default implementations
sealed class VapChecker private constructor(): DiffableItem
