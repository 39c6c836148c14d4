package com.lanlatix.frame.devicelevel.evaluator

import com.lanlatix.frame.devicelevel.data.Performance

interface CommonResources {
	fun getProperty(evaluationContext: DeviceEvaluation.EvaluationContext, indicator: String): String?

	fun getString(evaluationContext: DeviceEvaluation.EvaluationContext, indicator: String): String?

	fun getName(): String

	suspend fun evaluate(evaluationContext: DeviceEvaluation.EvaluationContext): Performance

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
			evaluationContext: DeviceEvaluation.EvaluationContext,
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
			evaluationContext: DeviceEvaluation.EvaluationContext,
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
			evaluationContext: DeviceEvaluation.EvaluationContext,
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
			evaluationContext: DeviceEvaluation.EvaluationContext,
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
			evaluationContext: DeviceEvaluation.EvaluationContext,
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
