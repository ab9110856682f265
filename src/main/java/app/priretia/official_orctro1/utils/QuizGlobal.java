/*
 * Holds a fixed quiz bank as three static arrays that work in parallel: the question at an index,
 * the row of four options in mChoices at that index and the answer text in mCorrectAnswers at that
 * index belong together. The arrays are public and mutable and are shared by every reader in the
 * process. Nothing here checks them against each other, so adding, removing or reordering an entry
 * means making the same change in all three. Each answer is written exactly as one of its four
 * options, letter prefix and spacing included.
 */
package app.priretia.official_orctro1.utils;

public class QuizGlobal {
    /**
     * Question texts come in runs. Indices 0 to 19 have options without prefixes, and 20 to 29
     * repeat the first ten, with index 23 worded differently from index 3. Indices 30 to 50 use
     * options that carry an "A." to "D." prefix.
     */
    public static String mQuestions[] = {
            "She arrived at 8 p.m., opened the door and shouted “Good __!”",
            "Kang thought the spicy tofu dish was __ tasty, so he ordered it again.",
            "Selina Gomez is a singer of",
            "Today is Tuesday tomorrow is ?",
            "International weekly holiday is",
            "Capital of United Kingdom is ",
            "Los angels is a city of ",
            "Which bird is the smallest in the world?",
            "What is the king of the jungle?",
            "Dhaka is the Capital of ",
            "President Of United State Of America",
            "Manchester United is a Football team of ",
            "iPhone is brand of ",
            "Prime minister of India is ",
            "Kashmir is a city of ",
            "Samsung brand official country name",
            "Michal Jackson is a pop singer of ",
            "World mother language day",
            "We live in ",
            "What is colour of Red",

            "She arrived at 8 p.m., opened the door and shouted “Good __!”",
            "Kang thought the spicy tofu dish was __ tasty, so he ordered it again.",
            "Selina Gomez is a singer of",
            "Today is thuesday tomorrow is ?",
            "International weekly holiday is",
            "Capital of United Kingdom is ",
            "Los angels is a city of ",
            "Which bird is the smallest in the world?",
            "What is the king of the jungle?",
            "Dhaka is the Capital of ",

            "ICAO stands for",
            "The World Largest desert is ?",
            "Mount Everest is located in ?",
            "The state which has desert in India is ?",
            "Headquarters of UNO are situated at",

            "Which of the following can be used to select the entire document?",
            "What does GM in GM Crops stand for?",
            "What is the overall term for creating, editing, formatting, storing , retrieving, and printing a text document?",
            "'OS' computer abbreviation usually means?",
            "Which of the following operating systems do you choose to implement a client server network?",

            "2010 World Cup football tournament was held in?",
            "FFC stands for",
            "The 2006 World Cup Football Tournament held in",
            "Sheikh Mujibur Rahman is a well known freedom fighter of",
            "The first meeting of the SAARC was opened in",
            "The first Asian Games were held in 1951 at",

            "Who created Apple and died October 5th 2011?",
            "What is the short cut to copy?",
            "What does ICT mean?",
            "What software is needed to create slideshows?",
            "Who is the father of the computer?"



    };

    /**
     * One row of four options per question, in the same order as mQuestions. For example, row 5 is
     * {Paris, London, Dameska, Dhaka} for "Capital of United Kingdom is ", and its answer "London"
     * sits at position 1. Some options end in a space, such as "Dhaka " and "India " in row 6, and
     * that space is part of the string. Row 6's answer "USA" has no trailing space in either
     * array.
     */
    public static String mChoices[][] ={
            {"morning","evening","night","bye"},
            {"mainly","fairly","especially","slightly"},
            {"USA","Canada","India","Pakistan"},
            {"Friday","Sunday","Monday","Wednesday"},
            {"Friday","Saturday","Sunday","Monday"},
            {"Paris","London","Dameska","Dhaka"},
            {"Dhaka ","USA","Pakistan","India "},
            {"Hummingbird","Eagle","Parrot","Tiya"},
            {"Lions","Cat","Cow","Tiger"},
            {"Bangladesh","India","Nepal","Pakistan"},
            {"Donald trump","Shaikh Hasina","Narendra Modi","Imran Khan"},
            {"USA ","UK","Bangladesh","India"},
            {"Samsung ","Apple","Huawei ","LG"},
            {"Narendra Modi","Shaikh hasina ","Imran Khan","tayeg Erdugan"},
            {"India","USA","Bangladesh ","Nepal"},
            {"South Korean","India","Bangladesh","Pakistan"},
            {"USA","Bangladesh","France","Italy"},
            {"21th Of February","32th of february","12th of february","11th of february"},
            {"Earth","Neptunian","Jupiter","Mars"},
            {"Purple","Blue","Black","Red"},


            {"morning","evening","night","bye"},
            {"mainly","fairly","especially","slightly"},
            {"USA","Canada","India","Pakistan"},
            {"Friday","Sunday","Monday","Wednesday"},
            {"Friday","Saturday","Sunday","Monday"},
            {"Paris","London","Dameska","Dhaka"},
            {"Dhaka ","USA","Pakistan","India "},
            {"Hummingbird","Eagle","Parrot","Tiya"},
            {"Lions","Cat","Cow","Tiger"},
            {"Bangladesh","India","Nepal","Pakistan"},

            {"A.International Civil Aviation Organization","B.Indian Corporation of Agriculture Organization","C.Institute of Company of Accounts Organization","D. None of the above"},
            {"A.Thar","B.Kalahari","C.Sahara","D.Sonoran"},
            {"A.India","B.Nepal","C.Tibet","D.China"},
            {"A.Rajasthan","B.Punjab","C. Uttar Pradesh","D.Madhya Pradesh"},
            {"A.New York, USA","B.Hague (Netherlands)","C.Geneva","D.Paris"},

            {"A.CTRL+A","B.ALT+F5","C.SHIFT+A","D.CTRL+K"},
            {"A.General Motors","B.Genetically Modified","C.Globally marketed","D.Green & Moist"},
            {"A.Word processing","B.Spreadsheet desigh","C.Web design","D.Database management "},
            {"A.Order of Significance","B.Open Software","C.Operating System","D.Optical Sensor"},
            {"A.MS-DOS","B.Windows 98","C.Windows 95","D.Windows 2000"},

            {"A.Austria","B.Germany","C.South Africa","D.Turin"},
            {"A.Foreign Finance Corporation","B.Film Finance Corporation","C.Federation of Football Council","D.None of the above"},
            {"A.France","B.China","C.Germany","D.Brazil"},
            {"A.Bangladesh","B.Myanmar","C.Pakistan","D.Afghanistan"},
            {"A.Dhaka, Bangladesh","B.Bangalore, India","C.Kathmandu, Nepal","D.Islamabad, Pakistan"},
            {"A.New Delhi, India","B.Manila, Philippines","C.Tokyo, Japan","D.Jakarata, Indonesia"},

            {"A.Steve Jobs","B.Steve John","C.Steve Song","D.Steve Nash"},
            {"A.CTRL C","B.CTRL R","C.CTRL K","D.CTRL L"},
            {"A.Internet center technology","B.Information and communications technology","C.Information class technology","D.I dont know"},
            {"A.Microsoft Words","B.Windows XP","C.Microsoft Powerpoint Presentation","D.Paint"},
            {"A.Charles Babbage","B.Harman Hollerith","C.Joseph Jackard","D.Albert Einsteins"},
    };
    /**
     * Correct option text for each question, by index. Entry 31 is "C.Sahara", copied prefix and
     * all from the third option of row 31, and entry 9 is "Bangladesh", the first option of row 9.
     * The position of the right option varies from row to row, and these arrays record the answer
     * only by its text, not by a column number.
     */
    public static String mCorrectAnswers[] = {
            "night",
            "slightly",
            "USA",
            "Wednesday",
            "Sunday",
            "London",
            "USA",
            "Hummingbird",
            "Lions",
            "Bangladesh",
            "Donald trump",
            "UK",
            "Apple",
            "Narendra Modi",
            "India",
            "South Korean",
            "USA",
            "21th Of February",
            "Earth",
            "Red",


            "night",
            "slightly",
            "USA",
            "Wednesday",
            "Sunday",
            "London",
            "USA",
            "Hummingbird",
            "Lions",
            "Bangladesh",

            "A.International Civil Aviation Organization",
            "C.Sahara",
            "B.Nepal",
            "A.Rajasthan",
            "A.New York, USA",

            "A.CTRL+A",
            "B.Genetically Modified",
            "A.Word processing",
            "C.Operating System",
            "D.Windows 2000",

            "C.South Africa",
            "B.Film Finance Corporation",
            "C.Germany",
            "A.Bangladesh",
            "A.Dhaka, Bangladesh",
            "A.New Delhi, India",

            "A.Steve Jobs",
            "A.CTRL C",
            "B.Information and communications technology",
            "C.Microsoft Powerpoint Presentation",
            "A.Charles Babbage"



    };
}
