package com.lanlatix.frame.devicelevel.evaluator

import com.lanlatix.frame.devicelevel.data.Performance
import perf.device.evaluate.EvaluateContext

interface CommonResources {
	fun getProperty(evaluationContext: EvaluateContext, indicator: String): String? =
		getProperty(this, evaluationContext, indicator)

	fun getString(evaluationContext: EvaluateContext, indicator: String): String? =
		getString(this, evaluationContext, indicator)

	fun getName(): String

	/**
	 * An evaluator may leave the return null and put its outcome into evaluateInfo only.
	 */
	suspend fun evaluate(evaluationContext: EvaluateContext): Performance?

	companion object {
		/**
		 * 获取指定评估器和指标名称的高性能配置字符串。
		 *
		 * @param evaluator 评估器接口实例。
		 * @param evaluationContext 评估上下文。
		 * @param indicator 指标名称。
		 * @return 指定指标的高性能配置字符串。
		 */
		fun getString(
			evaluator: CommonResources,
			evaluationContext: EvaluateContext,
			indicator: String
		) = try {
			// Reads the "high" rule map. Any failure along the chain, including a throwing lookup,
			// yields null so callers fall back to their defaults.
			evaluationContext.config?.evaluators?.get(evaluator.getName())
				?.rules?.high?.get(indicator)?.toString()
		} catch (e: Throwable) {
			null
		}

		fun getInt(
			evaluator: CommonResources,
			evaluationContext: EvaluateContext,
			indicator: String,
			defaultValue: Int
		) = try {
			// Goes through the evaluator's own getString, so an override decides the source. A
			// value like "12.5" or "abc" makes toInt throw and gives defaultValue.
			evaluator.getString(
				evaluationContext,
				indicator
			)?.toInt() ?: defaultValue
		} catch (e: Throwable) {
			defaultValue
		}

		/**
		 * 获取指定评估器和指标名称的低性能配置字符串。
		 *
		 * @param evaluator 评估器接口实例。
		 * @param evaluationContext 评估上下文。
		 * @param indicator 指标名称。
		 * @return 指定指标的低性能配置字符串。
		 */
		fun getProperty(
			evaluator: CommonResources,
			evaluationContext: EvaluateContext,
			indicator: String
		) = try {
			// Same lookup as getString but against the "low" rule map.
			evaluationContext.config?.evaluators?.get(evaluator.getName())
				?.rules?.low?.get(indicator)?.toString()
		} catch (e: Throwable) {
			null
		}

		/**
		 * 解析指标值并获取指标值。
		 * 此函数尝试解析指标值，如果解析失败，则返回默认值。
		 *
		 * @param evaluationContext 评估上下文，包含评估相关的上下文信息。
		 * @param indicator 指标名称，用于标识需要解析的指标。
		 * @param defaultValue 默认值，当指标解析失败时返回此值。
		 * @return 预期获取的低性能指标值如果解析出错，则返回默认值。
		 */
		fun getIntProperty(
			evaluator: CommonResources,
			evaluationContext: EvaluateContext,
			indicator: String,
			defaultValue: Int
		) = try {
			evaluator.getProperty(evaluationContext, indicator)?.toInt() ?: defaultValue
		} catch (e: Throwable) {
			defaultValue
		}

		/**
		 * 解析指标值并获取指标值。
		 * 此函数尝试解析指标值，如果解析失败，则返回默认值。
		 *
		 * @param evaluationContext 评估上下文，包含评估相关的上下文信息。
		 * @param indicator 指标名称，用于标识需要解析的指标。
		 * @param defaultValue 默认值，当指标解析失败时返回此值。
		 * @return 预期获取的低性能指标值如果解析出错，则返回默认值。
		 */
		fun getFloatProperty(
			evaluator: CommonResources,
			evaluationContext: EvaluateContext,
			indicator: String,
			defaultValue: Float
		) = try {
			// A missing or unparsable value gives defaultValue, e.g. "0.8" gives 0.8f while "" or
			// "abc" gives the default.
			evaluator.getProperty(evaluationContext, indicator)?.toFloat() ?: defaultValue
		} catch (e: Throwable) {
			defaultValue
		}
	}
}

fun CommonResources.getIntProperty(evaluationContext: EvaluateContext, indicator: String, defaultValue: Int) =
	CommonResources.getIntProperty(this, evaluationContext, indicator, defaultValue)

/** The "high" rule counterpart of getIntProperty. */
fun CommonResources.getUpperIntProperty(evaluationContext: EvaluateContext, indicator: String, defaultValue: Int) =
	CommonResources.getInt(this, evaluationContext, indicator, defaultValue)

fun CommonResources.getFloatProperty(evaluationContext: EvaluateContext, indicator: String, defaultValue: Float) =
	CommonResources.getFloatProperty(this, evaluationContext, indicator, defaultValue)
