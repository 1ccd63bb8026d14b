-- Sample conference DB (Japanese) for the JSH83 stand-in server: schema + rows; built into ConferenceDB.sql (JP). No user tables here.
PRAGMA user_version = 1;

CREATE TABLE tblSetting (
  No INTEGER, StartDate TEXT, EndDate TEXT, TimeTableStartTime TEXT, TimeTableEndTime TEXT,
  WebsiteTitle1 TEXT DEFAULT '', WebsiteURL1 TEXT DEFAULT '', WebsiteTitle2 TEXT DEFAULT '', WebsiteURL2 TEXT DEFAULT '',
  WebsiteTitle3 TEXT DEFAULT '', WebsiteURL3 TEXT DEFAULT '', WebsiteTitle4 TEXT DEFAULT '', WebsiteURL4 TEXT DEFAULT '',
  QuestionnaireURL TEXT DEFAULT '',
  PresidentBtn1 TEXT DEFAULT '', PresidentCnvName1 TEXT DEFAULT '', PresidentProf1 TEXT DEFAULT '', PresidentGreeting1 TEXT DEFAULT '',
  PresidentBtn2 TEXT DEFAULT '', PresidentCnvName2 TEXT DEFAULT '', PresidentProf2 TEXT DEFAULT '', PresidentGreeting2 TEXT DEFAULT '',
  PresidentBtn3 TEXT DEFAULT '', PresidentCnvName3 TEXT DEFAULT '', PresidentProf3 TEXT DEFAULT '', PresidentGreeting3 TEXT DEFAULT '',
  PresidentBtn4 TEXT DEFAULT '', PresidentCnvName4 TEXT DEFAULT '', PresidentProf4 TEXT DEFAULT '', PresidentGreeting4 TEXT DEFAULT '');

CREATE TABLE tblRoom (RoomNo INTEGER, RoomName1 TEXT, RoomName2 TEXT, RoomID TEXT, InvalidMap INTEGER DEFAULT 0);

CREATE TABLE tblSession (
  SessionNo INTEGER, SessionName TEXT, SessionName2 TEXT, RoomNo INTEGER,
  StartTime TEXT, EndTime TEXT, CategoryColor TEXT,
  SocietyNo INTEGER, ItemNo INTEGER, InvalidSearch INTEGER DEFAULT 0, InvalidTimeTable INTEGER DEFAULT 0,
  ScheduleOtherTitle TEXT DEFAULT '', ScheduleOther1 TEXT DEFAULT '');

CREATE TABLE tblMain (
  No INTEGER, ProgramNo TEXT DEFAULT '', Cosponsorship TEXT DEFAULT '', StartTime TEXT, EndTime TEXT,
  SessionNo INTEGER, SessionName TEXT DEFAULT '', RoomID TEXT DEFAULT '', Post TEXT DEFAULT '',
  HostNo TEXT DEFAULT '', HostGreetingTitle TEXT DEFAULT '', HostGreeting TEXT DEFAULT '',
  PresenterFlag TEXT DEFAULT '', PresenterNo TEXT DEFAULT '', AuthorFlag TEXT DEFAULT '', AuthorNo TEXT DEFAULT '',
  CommentatorFlag TEXT DEFAULT '', CommentatorNo TEXT DEFAULT '',
  AbstractTitle TEXT DEFAULT '', AbstractStartTime TEXT DEFAULT '', AbstractEndTime TEXT DEFAULT '',
  AsteriskHost TEXT DEFAULT '', AsteriskPresenter TEXT DEFAULT '', AsteriskAuthor TEXT DEFAULT '', AsteriskCommentator TEXT DEFAULT '',
  Abstract TEXT DEFAULT '', AbstractImage TEXT DEFAULT '', AbstractURL TEXT DEFAULT '',
  HostAttending1 TEXT DEFAULT '', HostAttending2 TEXT DEFAULT '', HostAttending3 TEXT DEFAULT '', HostAttending4 TEXT DEFAULT '',
  CommentatorAttending TEXT DEFAULT '',
  AuthorAttending1 TEXT DEFAULT '', AuthorAttending2 TEXT DEFAULT '', AuthorAttending3 TEXT DEFAULT '', AuthorAttending4 TEXT DEFAULT '', AuthorAttending5 TEXT DEFAULT '',
  AuthorAttending6 TEXT DEFAULT '', AuthorAttending7 TEXT DEFAULT '', AuthorAttending8 TEXT DEFAULT '', AuthorAttending9 TEXT DEFAULT '', AuthorAttending10 TEXT DEFAULT '',
  AuthorAttending11 TEXT DEFAULT '', AuthorAttending12 TEXT DEFAULT '', AuthorAttending13 TEXT DEFAULT '', AuthorAttending14 TEXT DEFAULT '', AuthorAttending15 TEXT DEFAULT '',
  AuthorAttending16 TEXT DEFAULT '', AuthorAttending17 TEXT DEFAULT '', AuthorAttending18 TEXT DEFAULT '', AuthorAttending19 TEXT DEFAULT '', AuthorAttending20 TEXT DEFAULT '');

CREATE TABLE tblPerson (PersonNo TEXT, Sei TEXT, Mei TEXT, Sei_kana TEXT, Mei_kana TEXT, Attending TEXT, SocietyNo INTEGER);

CREATE TABLE tblItem          (ItemNo INTEGER, ItemName TEXT);
CREATE TABLE tblField         (No INTEGER, FieldName TEXT);
CREATE TABLE tblFieldRelation (FieldNo INTEGER, SessionNo INTEGER);
CREATE TABLE tblUnit          (No INTEGER, UnitName TEXT);
CREATE TABLE tblUnitRelation  (UnitNo INTEGER, SessionNo INTEGER);

CREATE TABLE tblCommonList (CommonListNo INTEGER, ListTitle TEXT, ListSubTitle TEXT DEFAULT '', ImageName TEXT DEFAULT '', ParentNo INTEGER DEFAULT 0,
  ContentsType TEXT, Information TEXT, banner INTEGER DEFAULT 0, ListCategory INTEGER);

CREATE TABLE tblRoomPoint  (RoomPointNo INTEGER, PointAndroid TEXT, FileName TEXT, PinType INTEGER, RoomNo INTEGER, SubNo INTEGER);
CREATE TABLE tblNavigation (No INTEGER, NavigationID TEXT, NavigationURL TEXT);
CREATE TABLE tblBeacon     (No INTEGER, UUID TEXT, Major INTEGER, Minor INTEGER, RoomNo INTEGER, Range INTEGER);

CREATE TABLE tblErea (EreaNo INTEGER, EreaName TEXT, Calorie TEXT);
CREATE TABLE tblDetail (No INTEGER, EreaNo INTEGER, SpotNo INTEGER, SpotName TEXT,
  Img1 TEXT DEFAULT '', Img1Caption TEXT DEFAULT '', Img1Discription TEXT DEFAULT '', Img2 TEXT DEFAULT '', Img2Caption TEXT DEFAULT '', Img2Discription TEXT DEFAULT '',
  Img3 TEXT DEFAULT '', Img3Caption TEXT DEFAULT '', Img3Discription TEXT DEFAULT '', Img4 TEXT DEFAULT '', Img4Caption TEXT DEFAULT '', Img4Discription TEXT DEFAULT '',
  Img5 TEXT DEFAULT '', Img5Caption TEXT DEFAULT '', Img5Discription TEXT DEFAULT '',
  Url1Text TEXT DEFAULT '', Url1 TEXT DEFAULT '', Url2Text TEXT DEFAULT '', Url2 TEXT DEFAULT '', Url3Text TEXT DEFAULT '', Url3 TEXT DEFAULT '', Url4Text TEXT DEFAULT '', Url4 TEXT DEFAULT '',
  Url5Text TEXT DEFAULT '', Url5 TEXT DEFAULT '', GoogleMapUrl TEXT DEFAULT '');

-- ── data (Japanese) ──
INSERT INTO tblSetting (No, StartDate, EndDate, TimeTableStartTime, TimeTableEndTime,
  WebsiteTitle1, WebsiteURL1, WebsiteTitle2, WebsiteURL2, QuestionnaireURL,
  PresidentBtn1, PresidentCnvName1, PresidentProf1, PresidentGreeting1)
VALUES (1, '2027/03/12', '2027/03/14', '08:00', '19:00',
  '第83回日本肝臓学会総会', 'http://127.0.0.1:18083/webUpdate/pages/society.html',
  '演題登録のご案内', 'http://127.0.0.1:18083/webUpdate/pages/entry.html',
  'http://127.0.0.1:18083/webUpdate/pages/questionnaire.html',
  '会長挨拶', '山田 太郎', '東都大学 消化器内科 教授',
  '第83回日本肝臓学会総会を東都にて開催いたします。多くの皆様のご参加をお待ちしております。');

INSERT INTO tblRoom VALUES (1, '第1会場', 'メインホールA', '1001', 0);
INSERT INTO tblRoom VALUES (2, '第2会場', '会議室B', '1002', 0);
INSERT INTO tblRoom VALUES (3, '第3会場', '国際会議場C', '1003', 0);
INSERT INTO tblRoom VALUES (4, 'ポスター会場', '展示ホールD', '1004', 0);

INSERT INTO tblItem VALUES (1, '特別講演');
INSERT INTO tblItem VALUES (2, 'シンポジウム');
INSERT INTO tblItem VALUES (3, 'ワークショップ');
INSERT INTO tblItem VALUES (4, 'ランチョンセミナー');
INSERT INTO tblItem VALUES (5, '一般演題（口演）');
INSERT INTO tblItem VALUES (6, 'ポスター');

INSERT INTO tblSession (SessionNo, SessionName, SessionName2, RoomNo, StartTime, EndTime, CategoryColor, SocietyNo, ItemNo) VALUES
 (1, '会長講演', '肝臓学の未来に向けて', 1, '2027/03/12 09:00:00', '2027/03/12 10:00:00', '#C0392B', 1, 1),
 (2, '肝癌の最新治療', 'シンポジウム1', 1, '2027/03/12 10:30:00', '2027/03/12 12:00:00', '#2E86C1', 1, 2),
 (3, 'MASLDの診断と治療', 'ワークショップ1', 2, '2027/03/12 13:00:00', '2027/03/12 14:30:00', '#28B463', 2, 3),
 (4, 'C型肝炎治療のこれから', 'ランチョンセミナー1', 3, '2027/03/12 12:10:00', '2027/03/12 13:00:00', '#D68910', 3, 4),
 (5, '肝移植の現状と課題', 'シンポジウム2', 1, '2027/03/13 09:00:00', '2027/03/13 11:00:00', '#2E86C1', 1, 2),
 (6, 'B型肝炎', '一般演題（口演）1', 2, '2027/03/13 14:00:00', '2027/03/13 15:00:00', '#7D3C98', 4, 5),
 (7, '肝疾患の画像診断', 'ポスターセッション1', 4, '2027/03/13 16:00:00', '2027/03/13 17:00:00', '#707B7C', 5, 6),
 (8, '肝硬変の栄養療法', '教育講演', 3, '2027/03/14 09:30:00', '2027/03/14 10:30:00', '#C0392B', 2, 1),
 (9, '急性肝不全の集中治療', 'パネルディスカッション', 1, '2027/03/14 13:00:00', '2027/03/14 14:30:00', '#2E86C1', 3, 2);

INSERT INTO tblPerson VALUES ('1', '山田', '太郎', 'やまだ たろう', '', '東都大学 消化器内科', 1);
INSERT INTO tblPerson VALUES ('2', '佐藤', '花子', 'さとう はなこ', '', '西京医科大学 肝臓内科', 1);
INSERT INTO tblPerson VALUES ('3', '鈴木', '一郎', 'すずき いちろう', '', '北海医療センター 外科', 2);
INSERT INTO tblPerson VALUES ('4', '高橋', '美咲', 'たかはし みさき', '', '南海大学 病理学', 3);
INSERT INTO tblPerson VALUES ('5', '田中', '健', 'たなか けん', '', '中央病院 放射線科', 4);
INSERT INTO tblPerson VALUES ('6', '伊藤', '誠', 'いとう まこと', '', '東都大学 移植外科', 5);
INSERT INTO tblPerson VALUES ('7', '渡辺', '由美', 'わたなべ ゆみ', '', '関東看護大学 看護学部', 2);
INSERT INTO tblPerson VALUES ('8', '中村', '剛', 'なかむら つよし', '', '九州医科大学 消化器内科', 3);

INSERT INTO tblMain (No, ProgramNo, StartTime, EndTime, SessionNo, SessionName, RoomID, Post, HostNo,
  PresenterFlag, PresenterNo, AuthorFlag, AuthorNo, AbstractTitle, AbstractStartTime, AbstractEndTime,
  AsteriskHost, AsteriskPresenter, AsteriskAuthor, Abstract, HostAttending1, AuthorAttending1, AuthorAttending2) VALUES
 (1, 'PL', '2027/03/12 09:00:00', '2027/03/12 10:00:00', 1, '会長講演', 'R01', '鈴木 一郎', '3',
  '山田 太郎', '1', '山田 太郎', '1', '肝臓学の未来に向けて', '2027/03/12 09:00:00', '2027/03/12 10:00:00',
  '鈴木 一郎（北海医療センター 外科）', '山田 太郎', '○山田 太郎（東都大学 消化器内科）',
  '肝臓学のこれまでの歩みを振り返り、今後10年の展望を述べる。', '北海医療センター 外科', '東都大学 消化器内科', ''),
 (2, 'S1-1', '2027/03/12 10:30:00', '2027/03/12 10:50:00', 2, '肝癌の最新治療', 'R01', '山田 太郎', '1',
  '佐藤 花子', '2', '佐藤 花子,鈴木 一郎', '2,3', '肝細胞癌に対する免疫複合療法の治療成績', '2027/03/12 10:30:00', '2027/03/12 10:50:00',
  '山田 太郎（東都大学 消化器内科）', '佐藤 花子', '○佐藤 花子1)、鈴木 一郎2)<br>1)西京医科大学 肝臓内科、2)北海医療センター 外科',
  '【目的】切除不能肝細胞癌に対する免疫複合療法の成績を検討した。【結果】奏効率は32%であった。', '東都大学 消化器内科', '西京医科大学 肝臓内科', '北海医療センター 外科'),
 (3, 'S1-2', '2027/03/12 10:50:00', '2027/03/12 11:10:00', 2, '肝癌の最新治療', 'R01', '山田 太郎', '1',
  '鈴木 一郎', '3', '鈴木 一郎,田中 健', '3,5', 'ラジオ波焼灼療法の長期成績', '2027/03/12 10:50:00', '2027/03/12 11:10:00',
  '山田 太郎（東都大学 消化器内科）', '鈴木 一郎', '○鈴木 一郎1)、田中 健2)<br>1)北海医療センター 外科、2)中央病院 放射線科',
  '当院でラジオ波焼灼療法を施行した312例の10年生存率を報告する。', '東都大学 消化器内科', '北海医療センター 外科', '中央病院 放射線科'),
 (4, 'S1-3', '2027/03/12 11:10:00', '2027/03/12 11:30:00', 2, '肝癌の最新治療', 'R01', '山田 太郎', '1',
  '田中 健', '5', '田中 健', '5', '肝癌に対する粒子線治療', '2027/03/12 11:10:00', '2027/03/12 11:30:00',
  '山田 太郎（東都大学 消化器内科）', '田中 健', '○田中 健（中央病院 放射線科）',
  '陽子線治療の適応と成績について概説する。', '東都大学 消化器内科', '中央病院 放射線科', ''),
 (5, 'W1-1', '2027/03/12 13:00:00', '2027/03/12 13:20:00', 3, 'MASLDの診断と治療', 'R02', '佐藤 花子', '2',
  '高橋 美咲', '4', '高橋 美咲', '4', 'MASLDにおける非侵襲的線維化評価', '2027/03/12 13:00:00', '2027/03/12 13:20:00',
  '佐藤 花子（西京医科大学 肝臓内科）', '高橋 美咲', '○高橋 美咲（南海大学 病理学）',
  'エラストグラフィと血清マーカーの組み合わせによる線維化診断能を検討した。', '西京医科大学 肝臓内科', '南海大学 病理学', ''),
 (6, 'LS1', '2027/03/12 12:10:00', '2027/03/12 13:00:00', 4, 'C型肝炎治療のこれから', 'R03', '山田 太郎', '1',
  '中村 剛', '8', '中村 剛', '8', 'C型肝炎ウイルス排除後の肝発癌', '2027/03/12 12:10:00', '2027/03/12 13:00:00',
  '山田 太郎（東都大学 消化器内科）', '中村 剛', '○中村 剛（九州医科大学 消化器内科）',
  'SVR後の肝発癌リスク因子とサーベイランスについて述べる。', '東都大学 消化器内科', '九州医科大学 消化器内科', ''),
 (7, 'S2-1', '2027/03/13 09:00:00', '2027/03/13 09:30:00', 5, '肝移植の現状と課題', 'R01', '鈴木 一郎', '3',
  '伊藤 誠', '6', '伊藤 誠,山田 太郎', '6,1', '生体肝移植の適応拡大', '2027/03/13 09:00:00', '2027/03/13 09:30:00',
  '鈴木 一郎（北海医療センター 外科）', '伊藤 誠', '○伊藤 誠1)、山田 太郎2)<br>1)東都大学 移植外科、2)東都大学 消化器内科',
  '肝細胞癌に対する生体肝移植の適応拡大の妥当性を検証した。', '北海医療センター 外科', '東都大学 移植外科', '東都大学 消化器内科'),
 (8, 'O1-1', '2027/03/13 14:00:00', '2027/03/13 14:10:00', 6, 'B型肝炎', 'R02', '中村 剛', '8',
  '渡辺 由美', '7', '渡辺 由美,中村 剛', '7,8', 'B型肝炎再活性化の予防', '2027/03/13 14:00:00', '2027/03/13 14:10:00',
  '中村 剛（九州医科大学 消化器内科）', '渡辺 由美', '○渡辺 由美1)、中村 剛2)<br>1)関東看護大学 看護学部、2)九州医科大学 消化器内科',
  '化学療法施行例におけるHBV-DNAモニタリングの実施状況を調査した。', '九州医科大学 消化器内科', '関東看護大学 看護学部', '九州医科大学 消化器内科'),
 (9, 'P-001', '2027/03/13 16:00:00', '2027/03/13 16:05:00', 7, '肝疾患の画像診断', 'R04', '田中 健', '5',
  '田中 健', '5', '田中 健', '5', '造影超音波による肝腫瘍の鑑別', '2027/03/13 16:00:00', '2027/03/13 16:05:00',
  '田中 健（中央病院 放射線科）', '田中 健', '○田中 健（中央病院 放射線科）',
  '造影超音波検査の後血管相所見による肝腫瘍鑑別能を評価した。', '中央病院 放射線科', '中央病院 放射線科', ''),
 (10, 'EL', '2027/03/14 09:30:00', '2027/03/14 10:30:00', 8, '肝硬変の栄養療法', 'R03', '佐藤 花子', '2',
  '渡辺 由美', '7', '渡辺 由美', '7', '肝硬変患者の栄養療法', '2027/03/14 09:30:00', '2027/03/14 10:30:00',
  '佐藤 花子（西京医科大学 肝臓内科）', '渡辺 由美', '○渡辺 由美（関東看護大学 看護学部）',
  '就寝前エネルギー投与（LES）の実際と看護の役割を解説する。', '西京医科大学 肝臓内科', '関東看護大学 看護学部', ''),
 (11, 'PD-1', '2027/03/14 13:00:00', '2027/03/14 13:20:00', 9, '急性肝不全の集中治療', 'R01', '伊藤 誠', '6',
  '佐藤 花子', '2', '佐藤 花子,高橋 美咲', '2,4', '急性肝不全に対する人工肝補助療法', '2027/03/14 13:00:00', '2027/03/14 13:20:00',
  '伊藤 誠（東都大学 移植外科）', '佐藤 花子', '○佐藤 花子1)、高橋 美咲2)<br>1)西京医科大学 肝臓内科、2)南海大学 病理学',
  'オンライン血液濾過透析を中心とした人工肝補助療法の成績を報告する。', '東都大学 移植外科', '西京医科大学 肝臓内科', '南海大学 病理学');
UPDATE tblMain SET Cosponsorship = '共催：テルビビオ製薬株式会社' WHERE No = 6;
UPDATE tblMain SET HostGreetingTitle = '座長のことば', HostGreeting = '肝癌治療の最前線を3名の演者にご紹介いただきます。' WHERE SessionNo = 2;
UPDATE tblMain SET AbstractImage = 'abstract_4.png', AbstractURL = 'abstract_S1-3.pdf' WHERE No = 4;

INSERT INTO tblField VALUES (1, '肝炎');
INSERT INTO tblField VALUES (2, '肝癌');
INSERT INTO tblField VALUES (3, '脂肪性肝疾患');
INSERT INTO tblField VALUES (4, '肝移植・肝不全');
INSERT INTO tblUnit VALUES (1, '基礎');
INSERT INTO tblUnit VALUES (2, '臨床');
INSERT INTO tblUnit VALUES (3, 'メディカルスタッフ');

INSERT INTO tblCommonList (CommonListNo, ListTitle, ListSubTitle, ParentNo, ContentsType, Information, ListCategory) VALUES
 (1, '参加者の皆様へ', '受付・参加費のご案内', 0, 'info', 'http://127.0.0.1:18083/webUpdate/pages/audience.html', 0),
 (2, '会場へのアクセス', '交通のご案内', 0, 'info', 'http://127.0.0.1:18083/webUpdate/pages/access.html', 0),
 (3, '参加証明書（PDF）', '', 0, 'file', 'audience.pdf', 0),
 (10, '会場フロアマップ', '', 0, 'file', 'map_all.pdf', 1),
 (20, '日本肝臓学会ホームページ', '', 0, 'info', 'http://127.0.0.1:18083/webUpdate/pages/society.html', 110),
 (30, '企業展示', '', 0, 'info', 'http://127.0.0.1:18083/exhibitor/', 120),
 (40, '閲覧パスワード', '', 0, 'info', 'jsh83', 130);

INSERT INTO tblNavigation VALUES (1, '1001-1002', 'http://127.0.0.1:18083/webUpdate/pages/navi1001-1002.html');
INSERT INTO tblNavigation VALUES (2, '1002-1001', 'http://127.0.0.1:18083/webUpdate/pages/navi1002-1001.html');

INSERT INTO tblErea VALUES (1, '会場周辺', '120');
INSERT INTO tblErea VALUES (2, '城下町エリア', '250');
INSERT INTO tblDetail (No, EreaNo, SpotNo, SpotName, Img1Caption, Url1Text, Url1) VALUES
 (1, 1, 1, '東都城公園', '天守閣', '公式サイト', 'http://127.0.0.1:18083/webUpdate/pages/spot1.html'),
 (2, 2, 1, '古町商店街', '商店街入口', '', '');

-- ── language-independent rows ──
INSERT INTO tblFieldRelation VALUES (2, 2), (2, 7), (3, 3), (1, 4), (1, 6), (4, 5), (4, 9), (3, 8);
INSERT INTO tblUnitRelation VALUES (2, 1), (2, 2), (1, 3), (2, 4), (2, 5), (2, 6), (1, 7), (3, 8), (2, 9);

INSERT INTO tblRoomPoint VALUES (1, '25,40', 'map_1f.png', 0, 1, 1);
INSERT INTO tblRoomPoint VALUES (2, '60,40', 'map_1f.png', 0, 2, 1);
INSERT INTO tblRoomPoint VALUES (3, '40,70', 'map_2f.png', 0, 3, 1);
INSERT INTO tblRoomPoint VALUES (4, '70,75', 'map_2f.png', 0, 4, 1);

INSERT INTO tblBeacon VALUES (1, 'B9407F30-F5F8-466E-AFF9-25556B57FE6D', 100, 1, 1, 3);
INSERT INTO tblBeacon VALUES (2, 'B9407F30-F5F8-466E-AFF9-25556B57FE6D', 100, 2, 2, 3);
INSERT INTO tblBeacon VALUES (3, 'B9407F30-F5F8-466E-AFF9-25556B57FE6D', 100, 3, 3, 5);
