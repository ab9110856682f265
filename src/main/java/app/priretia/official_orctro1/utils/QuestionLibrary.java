/*
 * Serves one quiz's questions, four choices and correct answer by question index. It uses the
 * QuizSport arrays for Constants.QUIZ_SPORT and the QuizGlobal arrays for any other type, null
 * included.
 */
package app.priretia.official_orctro1.utils;

import app.priretia.official_orctro1.constant.Constants;

/**
 * The question set of one quiz type: QuizSport for Constants.QUIZ_SPORT, QuizGlobal for any other.
 */
public class QuestionLibrary {
    private final String[] mQuestions;
    private final String[][] mChoices;
    private final String[] mCorrectAnswers;

    public QuestionLibrary(String type) {
        if (Constants.QUIZ_SPORT.equals(type)) {
            // The fields point at the static arrays themselves, so every library of one type
            // shares them.
            mQuestions = QuizSport.mQuestions;
            mChoices = QuizSport.mChoices;
            mCorrectAnswers = QuizSport.mCorrectAnswers;
        } else {
            mQuestions = QuizGlobal.mQuestions;
            mChoices = QuizGlobal.mChoices;
            mCorrectAnswers = QuizGlobal.mCorrectAnswers;
        }
    }

    public String getQuestion(int a) {
        return mQuestions[a];
    }

    public String getChoice1(int a) {
        // Choices 1 to 4 are columns 0 to 3 of the question's row. An index beyond the arrays
        // throws ArrayIndexOutOfBoundsException.
        return mChoices[a][0];
    }

    public String getChoice2(int a) {
        return mChoices[a][1];
    }

    public String getChoice3(int a) {
        return mChoices[a][2];
    }

    public String getChoice4(int a) {
        return mChoices[a][3];
    }

    public String getCorrectAnswer(int a) {
        return mCorrectAnswers[a];
    }
}
