/*
 * Holds an arithmetic drill as three parallel static arrays: a sum or difference of two single
 * digits as text, a row of four digit options, and the result as a digit string at the same index.
 * For example, index 0 is "3+5" with options {9, 6, 8, 7} and answer "8", the third option.
 */
package app.priretia.official_orctro1.utils;

public class QuizSport {
    public static String mQuestions[] = {
            "3+5",
            "5-1",
            "4+3",
            "4-2",
            "2+2",
            "9-3",
            "1+7",
            "3-1",
            "2+3",
            "6-6",
            "5+1",
            "8-6",
            "3+3",
            "5-2",
            "5+3",
            "9-5",
            "1+1",
            "4-3",
            "3+1",
            "5-4",
            "5+4",
            "7-4",
            "3+4",
            "8-4",
            "7+2",
            "7-1",
            "2+7"
    };

    /**
     * Every result falls between 0 and 9, and each row contains its answer; for index 9, "6-6",
     * the row lists "0" first.
     */
    public static String mChoices[][] ={
            {"9","6","8","7"},
            {"4","1","0","3"},
            {"8","6","7","5"},
            {"2","3","0","1"},
            {"4","8","6","7"},
            {"5","7","9","6"},
            {"6","9","8","5"},
            {"0","3","2","1"},
            {"6","8","5","4"},
            {"0","7","2","1"},
            {"6","8","9","7"},
            {"3","8","5","2"},
            {"7","6","5","8"},
            {"5","3","4","6"},
            {"9","8","6","7"},
            {"8","6","9","4"},
            {"5","4","2","7"},
            {"6","5","1","4"},
            {"4","6","8","5"},
            {"1","7","5","4"},
            {"8","7","6","9"},
            {"5","3","7","5"},
            {"5","7","9","6"},
            {"5","4","8","3"},
            {"8","6","5","9"},
            {"7","9","5","6"},
            {"9","6","7","8"}


    };

    /**
     * These are kept in step with mQuestions by position only, so changing a question means
     * changing its row and its answer at the same index.
     */
    public static String mCorrectAnswers[] = {
            "8",
            "4",
            "7",
            "2",
            "4",
            "6",
            "8",
            "2",
            "5",
            "0",
            "6",
            "2",
            "6",
            "3",
            "8",
            "4",
            "2",
            "1",
            "4",
            "1",
            "9",
            "3",
            "7",
            "4",
            "9",
            "6",
            "9"



    };



}
