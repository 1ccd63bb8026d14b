package jp.co.telvivio.endoscopic.society.data;

// 運動データ概要
public class StepData
{
    /**
     * Stored as a string, not a Date.
     */
    public String dat; // 計測日(時刻なしのDate)
    public int intStepCount; // 歩数
}
