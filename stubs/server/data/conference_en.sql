-- Sample conference DB (English) for the JSH83 stand-in server: its language's rows (schema and shared rows: conference_common.sql); built into the English ConferenceDB.sql. No user tables here.
-- ── data (English) ──
INSERT INTO tblSetting (No, StartDate, EndDate, TimeTableStartTime, TimeTableEndTime,
  WebsiteTitle1, WebsiteURL1, WebsiteTitle2, WebsiteURL2, QuestionnaireURL,
  PresidentBtn1, PresidentCnvName1, PresidentProf1, PresidentGreeting1)
VALUES (1, '2027/03/12', '2027/03/14', '08:00', '19:00',
  'The 83rd Annual Meeting of JSH', 'http://127.0.0.1:18083/webUpdate/pages/society_en.html',
  'Call for Abstracts', 'http://127.0.0.1:18083/webUpdate/pages/entry_en.html',
  'http://127.0.0.1:18083/webUpdate/pages/questionnaire_en.html',
  'Greeting from the President', 'Taro Yamada', 'Professor, Department of Gastroenterology, Toto University',
  'It is my great pleasure to host the 83rd Annual Meeting of JSH in Toto. We look forward to welcoming you.');

INSERT INTO tblRoom VALUES (1, 'Room 1', 'Main Hall A', '1001', 0);
INSERT INTO tblRoom VALUES (2, 'Room 2', 'Conference Room B', '1002', 0);
INSERT INTO tblRoom VALUES (3, 'Room 3', 'International Hall C', '1003', 0);
INSERT INTO tblRoom VALUES (4, 'Poster Room', 'Exhibition Hall D', '1004', 0);

INSERT INTO tblItem VALUES (1, 'Special Lecture');
INSERT INTO tblItem VALUES (2, 'Symposium');
INSERT INTO tblItem VALUES (3, 'Workshop');
INSERT INTO tblItem VALUES (4, 'Luncheon Seminar');
INSERT INTO tblItem VALUES (5, 'Oral Session');
INSERT INTO tblItem VALUES (6, 'Poster');

INSERT INTO tblSession (SessionNo, SessionName, SessionName2, RoomNo, StartTime, EndTime, CategoryColor, SocietyNo, ItemNo) VALUES
 (1, 'Presidential Lecture', 'Toward the future of hepatology', 1, '2027/03/12 09:00:00', '2027/03/12 10:00:00', '#C0392B', 1, 1),
 (2, 'Update on liver cancer therapy', 'Symposium 1', 1, '2027/03/12 10:30:00', '2027/03/12 12:00:00', '#2E86C1', 1, 2),
 (3, 'Diagnosis and treatment of MASLD', 'Workshop 1', 2, '2027/03/12 13:00:00', '2027/03/12 14:30:00', '#28B463', 2, 3),
 (4, 'The future of hepatitis C treatment', 'Luncheon Seminar 1', 3, '2027/03/12 12:10:00', '2027/03/12 13:00:00', '#D68910', 3, 4),
 (5, 'Liver transplantation: status and challenges', 'Symposium 2', 1, '2027/03/13 09:00:00', '2027/03/13 11:00:00', '#2E86C1', 1, 2),
 (6, 'Hepatitis B', 'Oral Session 1', 2, '2027/03/13 14:00:00', '2027/03/13 15:00:00', '#7D3C98', 4, 5),
 (7, 'Imaging of liver diseases', 'Poster Session 1', 4, '2027/03/13 16:00:00', '2027/03/13 17:00:00', '#707B7C', 5, 6),
 (8, 'Nutritional therapy for cirrhosis', 'Educational Lecture', 3, '2027/03/14 09:30:00', '2027/03/14 10:30:00', '#C0392B', 2, 1),
 (9, 'Intensive care for acute liver failure', 'Panel Discussion', 1, '2027/03/14 13:00:00', '2027/03/14 14:30:00', '#2E86C1', 3, 2);

INSERT INTO tblPerson VALUES ('1', 'Yamada', 'Taro', 'YAMADA TARO', '', 'Department of Gastroenterology, Toto University', 1);
INSERT INTO tblPerson VALUES ('2', 'Sato', 'Hanako', 'SATO HANAKO', '', 'Department of Hepatology, Saikyo Medical University', 1);
INSERT INTO tblPerson VALUES ('3', 'Suzuki', 'Ichiro', 'SUZUKI ICHIRO', '', 'Department of Surgery, Hokkai Medical Center', 2);
INSERT INTO tblPerson VALUES ('4', 'Takahashi', 'Misaki', 'TAKAHASHI MISAKI', '', 'Department of Pathology, Nankai University', 3);
INSERT INTO tblPerson VALUES ('5', 'Tanaka', 'Ken', 'TANAKA KEN', '', 'Department of Radiology, Chuo Hospital', 4);
INSERT INTO tblPerson VALUES ('6', 'Ito', 'Makoto', 'ITO MAKOTO', '', 'Department of Transplant Surgery, Toto University', 5);
INSERT INTO tblPerson VALUES ('7', 'Watanabe', 'Yumi', 'WATANABE YUMI', '', 'Faculty of Nursing, Kanto Nursing University', 2);
INSERT INTO tblPerson VALUES ('8', 'Nakamura', 'Tsuyoshi', 'NAKAMURA TSUYOSHI', '', 'Department of Gastroenterology, Kyushu Medical University', 3);

INSERT INTO tblMain (No, ProgramNo, StartTime, EndTime, SessionNo, SessionName, RoomID, Post, HostNo,
  PresenterFlag, PresenterNo, AuthorFlag, AuthorNo, AbstractTitle, AbstractStartTime, AbstractEndTime,
  AsteriskHost, AsteriskPresenter, AsteriskAuthor, Abstract, HostAttending1, AuthorAttending1, AuthorAttending2) VALUES
 (1, 'PL', '2027/03/12 09:00:00', '2027/03/12 10:00:00', 1, 'Presidential Lecture', 'R01', 'Ichiro Suzuki', '3',
  'Taro Yamada', '1', 'Taro Yamada', '1', 'Toward the future of hepatology', '2027/03/12 09:00:00', '2027/03/12 10:00:00',
  'Ichiro Suzuki (Hokkai Medical Center)', 'Taro Yamada', 'Taro Yamada (Toto University)',
  'A look back at the history of hepatology and an outlook on the next ten years.', 'Department of Surgery, Hokkai Medical Center', 'Department of Gastroenterology, Toto University', ''),
 (2, 'S1-1', '2027/03/12 10:30:00', '2027/03/12 10:50:00', 2, 'Update on liver cancer therapy', 'R01', 'Taro Yamada', '1',
  'Hanako Sato', '2', 'Hanako Sato,Ichiro Suzuki', '2,3', 'Outcomes of combination immunotherapy for hepatocellular carcinoma', '2027/03/12 10:30:00', '2027/03/12 10:50:00',
  'Taro Yamada (Toto University)', 'Hanako Sato', 'Hanako Sato 1), Ichiro Suzuki 2)<br>1) Saikyo Medical University, 2) Hokkai Medical Center',
  'Aim: to evaluate combination immunotherapy for unresectable HCC. Results: the response rate was 32%.', 'Department of Gastroenterology, Toto University', 'Department of Hepatology, Saikyo Medical University', 'Department of Surgery, Hokkai Medical Center'),
 (3, 'S1-2', '2027/03/12 10:50:00', '2027/03/12 11:10:00', 2, 'Update on liver cancer therapy', 'R01', 'Taro Yamada', '1',
  'Ichiro Suzuki', '3', 'Ichiro Suzuki,Ken Tanaka', '3,5', 'Long-term outcomes of radiofrequency ablation', '2027/03/12 10:50:00', '2027/03/12 11:10:00',
  'Taro Yamada (Toto University)', 'Ichiro Suzuki', 'Ichiro Suzuki 1), Ken Tanaka 2)<br>1) Hokkai Medical Center, 2) Chuo Hospital',
  'We report 10-year survival of 312 patients treated with radiofrequency ablation.', 'Department of Gastroenterology, Toto University', 'Department of Surgery, Hokkai Medical Center', 'Department of Radiology, Chuo Hospital'),
 (4, 'S1-3', '2027/03/12 11:10:00', '2027/03/12 11:30:00', 2, 'Update on liver cancer therapy', 'R01', 'Taro Yamada', '1',
  'Ken Tanaka', '5', 'Ken Tanaka', '5', 'Particle beam therapy for liver cancer', '2027/03/12 11:10:00', '2027/03/12 11:30:00',
  'Taro Yamada (Toto University)', 'Ken Tanaka', 'Ken Tanaka (Chuo Hospital)',
  'Indications and outcomes of proton beam therapy are reviewed.', 'Department of Gastroenterology, Toto University', 'Department of Radiology, Chuo Hospital', ''),
 (5, 'W1-1', '2027/03/12 13:00:00', '2027/03/12 13:20:00', 3, 'Diagnosis and treatment of MASLD', 'R02', 'Hanako Sato', '2',
  'Misaki Takahashi', '4', 'Misaki Takahashi', '4', 'Non-invasive assessment of fibrosis in MASLD', '2027/03/12 13:00:00', '2027/03/12 13:20:00',
  'Hanako Sato (Saikyo Medical University)', 'Misaki Takahashi', 'Misaki Takahashi (Nankai University)',
  'Diagnostic accuracy of elastography combined with serum markers was evaluated.', 'Department of Hepatology, Saikyo Medical University', 'Department of Pathology, Nankai University', ''),
 (6, 'LS1', '2027/03/12 12:10:00', '2027/03/12 13:00:00', 4, 'The future of hepatitis C treatment', 'R03', 'Taro Yamada', '1',
  'Tsuyoshi Nakamura', '8', 'Tsuyoshi Nakamura', '8', 'Liver carcinogenesis after HCV eradication', '2027/03/12 12:10:00', '2027/03/12 13:00:00',
  'Taro Yamada (Toto University)', 'Tsuyoshi Nakamura', 'Tsuyoshi Nakamura (Kyushu Medical University)',
  'Risk factors for HCC after SVR and surveillance strategies are discussed.', 'Department of Gastroenterology, Toto University', 'Department of Gastroenterology, Kyushu Medical University', ''),
 (7, 'S2-1', '2027/03/13 09:00:00', '2027/03/13 09:30:00', 5, 'Liver transplantation: status and challenges', 'R01', 'Ichiro Suzuki', '3',
  'Makoto Ito', '6', 'Makoto Ito,Taro Yamada', '6,1', 'Expanding indications for living donor liver transplantation', '2027/03/13 09:00:00', '2027/03/13 09:30:00',
  'Ichiro Suzuki (Hokkai Medical Center)', 'Makoto Ito', 'Makoto Ito 1), Taro Yamada 2)<br>1) Department of Transplant Surgery, 2) Department of Gastroenterology, Toto University',
  'We examined the validity of expanded criteria for LDLT in HCC.', 'Department of Surgery, Hokkai Medical Center', 'Department of Transplant Surgery, Toto University', 'Department of Gastroenterology, Toto University'),
 (8, 'O1-1', '2027/03/13 14:00:00', '2027/03/13 14:10:00', 6, 'Hepatitis B', 'R02', 'Tsuyoshi Nakamura', '8',
  'Yumi Watanabe', '7', 'Yumi Watanabe,Tsuyoshi Nakamura', '7,8', 'Prevention of hepatitis B reactivation', '2027/03/13 14:00:00', '2027/03/13 14:10:00',
  'Tsuyoshi Nakamura (Kyushu Medical University)', 'Yumi Watanabe', 'Yumi Watanabe 1), Tsuyoshi Nakamura 2)<br>1) Kanto Nursing University, 2) Kyushu Medical University',
  'HBV-DNA monitoring during chemotherapy was surveyed.', 'Department of Gastroenterology, Kyushu Medical University', 'Faculty of Nursing, Kanto Nursing University', 'Department of Gastroenterology, Kyushu Medical University'),
 (9, 'P-001', '2027/03/13 16:00:00', '2027/03/13 16:05:00', 7, 'Imaging of liver diseases', 'R04', 'Ken Tanaka', '5',
  'Ken Tanaka', '5', 'Ken Tanaka', '5', 'Differential diagnosis of liver tumors by contrast-enhanced ultrasound', '2027/03/13 16:00:00', '2027/03/13 16:05:00',
  'Ken Tanaka (Chuo Hospital)', 'Ken Tanaka', 'Ken Tanaka (Chuo Hospital)',
  'Post-vascular phase findings of CEUS were evaluated for tumor differentiation.', 'Department of Radiology, Chuo Hospital', 'Department of Radiology, Chuo Hospital', ''),
 (10, 'EL', '2027/03/14 09:30:00', '2027/03/14 10:30:00', 8, 'Nutritional therapy for cirrhosis', 'R03', 'Hanako Sato', '2',
  'Yumi Watanabe', '7', 'Yumi Watanabe', '7', 'Nutritional therapy for patients with cirrhosis', '2027/03/14 09:30:00', '2027/03/14 10:30:00',
  'Hanako Sato (Saikyo Medical University)', 'Yumi Watanabe', 'Yumi Watanabe (Kanto Nursing University)',
  'Late evening snacks (LES) in practice and the role of nursing are explained.', 'Department of Hepatology, Saikyo Medical University', 'Faculty of Nursing, Kanto Nursing University', ''),
 (11, 'PD-1', '2027/03/14 13:00:00', '2027/03/14 13:20:00', 9, 'Intensive care for acute liver failure', 'R01', 'Makoto Ito', '6',
  'Hanako Sato', '2', 'Hanako Sato,Misaki Takahashi', '2,4', 'Artificial liver support for acute liver failure', '2027/03/14 13:00:00', '2027/03/14 13:20:00',
  'Makoto Ito (Toto University)', 'Hanako Sato', 'Hanako Sato 1), Misaki Takahashi 2)<br>1) Saikyo Medical University, 2) Nankai University',
  'Outcomes of artificial liver support centred on online HDF are reported.', 'Department of Transplant Surgery, Toto University', 'Department of Hepatology, Saikyo Medical University', 'Department of Pathology, Nankai University');
UPDATE tblMain SET Cosponsorship = 'Co-sponsored by Telvivio Pharmaceutical Co., Ltd.' WHERE No = 6;
UPDATE tblMain SET HostGreetingTitle = 'Greeting', HostGreeting = 'Three speakers present the front line of liver cancer therapy.' WHERE SessionNo = 2;
UPDATE tblMain SET AbstractImage = 'abstract_4.png', AbstractURL = 'abstract_S1-3.pdf' WHERE No = 4;

INSERT INTO tblField VALUES (1, 'Hepatitis');
INSERT INTO tblField VALUES (2, 'Liver cancer');
INSERT INTO tblField VALUES (3, 'Steatotic liver disease');
INSERT INTO tblField VALUES (4, 'Transplantation / liver failure');
INSERT INTO tblUnit VALUES (1, 'Basic');
INSERT INTO tblUnit VALUES (2, 'Clinical');
INSERT INTO tblUnit VALUES (3, 'Medical staff');

INSERT INTO tblCommonList (CommonListNo, ListTitle, ListSubTitle, ParentNo, ContentsType, Information, ListCategory) VALUES
 (1, 'Information for Participants', 'Registration and fees', 0, 'info', 'http://127.0.0.1:18083/webUpdate/pages/audience_en.html', 0),
 (2, 'Access to the Venue', 'Transportation', 0, 'info', 'http://127.0.0.1:18083/webUpdate/pages/access_en.html', 0),
 (3, 'Certificate of Attendance (PDF)', '', 0, 'file', 'audience.pdf', 0),
 (10, 'Venue Floor Map', '', 0, 'file', 'map_all.pdf', 1),
 (11, '1F', '', 0, '', '', 10),
 (12, '2F', '', 0, '', '', 10),
 (20, 'JSH Website', '', 0, 'info', 'http://127.0.0.1:18083/webUpdate/pages/society_en.html', 110),
 (30, 'Exhibition', '', 0, 'info', 'http://127.0.0.1:18083/exhibitor/en/', 120),
 (40, 'View Password', '', 0, 'info', 'jsh83', 130);

INSERT INTO tblNavigation VALUES (1, '1001-1002', 'http://127.0.0.1:18083/webUpdate/pages/navi1001-1002_en.html');
INSERT INTO tblNavigation VALUES (2, '1002-1001', 'http://127.0.0.1:18083/webUpdate/pages/navi1002-1001_en.html');

INSERT INTO tblErea VALUES (1, 'Around the venue', '120');
INSERT INTO tblErea VALUES (2, 'Old castle town', '250');
INSERT INTO tblDetail (No, EreaNo, SpotNo, SpotName, Img1Caption, Url1Text, Url1) VALUES
 (1, 1, 1, 'Toto Castle Park', 'Castle tower', 'Official site', 'http://127.0.0.1:18083/webUpdate/pages/spot1_en.html'),
 (2, 2, 1, 'Furumachi Shopping Street', 'Entrance', '', '');

